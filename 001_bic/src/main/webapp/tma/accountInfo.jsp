<html><head><title>Account information</title></head><body>
<h1>Account information</h1>
<%@ include file="messages.jspf" %>
<p>Name: <bean:write name="user" property="fullName" ignore="true"/></p>
<p>Email: <bean:write name="user" property="email" ignore="true"/></p>
<p>Username: <bean:write name="user" property="username" ignore="true"/></p>
<p><a href="welcome.jsp">Back</a></p>
</body></html>
