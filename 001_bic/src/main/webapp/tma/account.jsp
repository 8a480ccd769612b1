<html><head><title>Update your account</title></head><body>
<h1>Update your account</h1>
<%@ include file="messages.jspf" %>
<form action="updateAccount.do" method="post">
<p>Name: <input type="text" name="name" value="<bean:write name="accountForm" property="name" ignore="true"/>"></p>
<p>Email: <input type="text" name="email" value="<bean:write name="accountForm" property="email" ignore="true"/>"></p>
<p>New password (optional): <input type="password" name="newPW"></p>
<p>Confirm new password: <input type="password" name="confirmPW"></p>
<p><input type="submit" value="Update"></p>
</form>
<p><a href="welcome.jsp">Back</a></p>
</body></html>
