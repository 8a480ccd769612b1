<html><head><title>Register</title></head><body>
<h1>Register</h1>
<%@ include file="messages.jspf" %>
<form action="register.do" method="post">
<p>First name: <input type="text" name="fname"></p>
<p>Last name: <input type="text" name="lname"></p>
<p>Email: <input type="text" name="email"></p>
<p>Username: <input type="text" name="username"></p>
<p>Password: <input type="password" name="pwd"></p>
<p>Confirm password: <input type="password" name="confirmPwd"></p>
<p><input type="submit" value="Register"></p>
</form>
<p><a href="index.jsp">Start page</a></p>
</body></html>
