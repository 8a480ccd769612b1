<html><head><title>FAQ</title></head><body>
<h1>Frequently asked questions</h1>
<%@ include file="messages.jspf" %>
<h2>I forgot my password.</h2>
<p>Log out and use "Forgot your password?" on the start page: a new password is emailed to the
address on your account.</p>
<h2>How do I change my name or email address?</h2>
<p>Use "Update your account" after logging in.</p>
<p><a href="welcome.jsp">Back</a></p>
</body></html>
