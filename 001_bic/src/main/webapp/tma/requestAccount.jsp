<html><head><title>Request an account</title></head><body>
<h1>Request an account</h1>
<%@ include file="messages.jspf" %>
<form action="reqRegistration.do" method="post">
<p>First name: <input type="text" name="fname"></p>
<p>Last name: <input type="text" name="lname"></p>
<p>Email: <input type="text" name="email"></p>
<p>ZENBETEC contact/collaborator: <input type="text" name="contact"></p>
<p><input type="submit" value="Send request"></p>
</form>
<p><a href="index.jsp">Start page</a></p>
</body></html>
