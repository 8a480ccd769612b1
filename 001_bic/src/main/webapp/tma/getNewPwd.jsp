<html><head><title>Forgotten password</title></head><body>
<h1>Forgotten password</h1>
<%@ include file="messages.jspf" %>
<form action="getNewPwd.do" method="post">
<p>Email: <input type="text" name="email"></p>
<p><input type="submit" value="Send me a new password"></p>
</form>
<p><a href="index.jsp">Start page</a></p>
</body></html>
