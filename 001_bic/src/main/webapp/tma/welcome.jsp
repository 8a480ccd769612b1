<html><head><title>Your account</title></head><body>
<h1>Bioinformatics Core</h1>
<%@ include file="messages.jspf" %>
<ul>
<li><a href="accountInfo.do">Account information</a></li>
<li><a href="accountForm.do">Update your account</a></li>
<li><a href="changePassword.jsp">Change your password</a></li>
<li><a href="faq.do">FAQ</a></li>
<li><a href="logout.do">Log out</a></li>
</ul>
</body></html>
