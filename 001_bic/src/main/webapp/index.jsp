<% response.sendRedirect("tma/index.jsp"); %>
