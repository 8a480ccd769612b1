<html><head><title>Change password</title></head><body>
<h1>Change password</h1>
<%@ include file="messages.jspf" %>
<form action="changePassword.do" method="post">
<p>Old password: <input type="password" name="oldPW"></p>
<p>New password: <input type="password" name="newPW"></p>
<p>Confirm new password: <input type="password" name="confirmPW"></p>
<p><input type="submit" value="Change password"></p>
</form>
<p><a href="welcome.jsp">Back</a></p>
</body></html>
