<html><head><title>Log in</title></head><body>
<h1>Log in</h1>
<%@ include file="messages.jspf" %>
<form action="login.do" method="post">
<p>Username: <input type="text" name="user"></p>
<p>Password: <input type="password" name="password"></p>
<p><input type="submit" value="Log in"></p>
</form>
<p><a href="index.jsp">Start page</a></p>
</body></html>
