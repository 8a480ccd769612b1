<html><head><title>Bioinformatics Core</title></head><body>
<h1>Bioinformatics Core accounts</h1>
<%@ include file="messages.jspf" %>
<ul>
<li><a href="login.jsp">Log in</a></li>
<li><a href="registrationForm.do">Register</a></li>
<li><a href="getNewPwd.jsp">Forgot your password?</a></li>
</ul>
</body></html>
