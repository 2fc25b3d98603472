<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.util.Iterator, com.it.hbean.*, com.it.hbean.test.*" %><%
    // El bean Test se guarda en la sesión; al enviar el formulario se escriben en él los valores recibidos
    request.setCharacterEncoding("UTF-8");
    Test test = (Test)session.getAttribute("Demo1.Test");
    if (test == null) {
        test = new Test();
        test.hbeanSetPrimaryKey("1");
        session.setAttribute("Demo1.Test", test);
    }

    String error = null;
    if ("POST".equals(request.getMethod())) {
        try {
            new Setter(request).set("com.it.hbean.test.Test", null, test);
        } catch (IllegalArgumentException e) {
            error = e.getMessage();
        }
    }

    HBean hbean = HBeanContainer.getInstance().getHBean(request, test, "com.it.hbean.test.Test");
    hbean.setLabelResolver(new Diccionario("com.it.hbean.test.Etiquetas"));
%><html>
<head>
<title>HBean - Todos los editores</title>
<style>
  .error { color: #c00; font-weight: bold; }
  td { vertical-align: top; }
</style>
<script>
function openFile(url) {
    window.open(url, 'fichero');
}
function openImage(url) {
    window.open(url, 'imagen', 'width=400,height=400,resizable=yes');
}
</script>
</head>
<body>
<h2>Todos los editores</h2>
<% if (error != null) { %><p class="error"><%= error.replaceAll("&", "&amp;").replaceAll("<", "&lt;") %></p><% } %>
<form method="post" action="demo1.jsp">
<table cellspacing="0" cellpadding="4">
<%
    for (Iterator i = hbean.getAttributeIterator(null); i.hasNext();) {
        HBeanAttribute attr = (HBeanAttribute)i.next();
        if (!attr.isVisible())
            continue;
%><tr><td><%= attr.getDisplayName() %></td><td><%= attr.getEditor().getHtml() %></td></tr>
<%  } %>
</table>
<input type="submit" value="Guardar">
</form>
</body>
</html>
