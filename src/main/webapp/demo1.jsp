<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.io.File, java.nio.file.*, java.util.*, javax.servlet.http.*, com.it.hbean.*, com.it.hbean.editor.FileEditor, com.it.hbean.test.*" %><%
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
        // cada fichero recibido se copia en la carpeta RELATIVE_FILE_DIRECTORY de la aplicación,
        // y FileEditor e ImageEditor reciben la ruta del fichero guardado
        final Map ficheros = new HashMap();
        File carpeta = new File(application.getRealPath("/" + HBeanContainer.getInstance().getProperty(FileEditor.RELATIVE_FILE_DIRECTORY)));
        for (Iterator i = request.getParts().iterator(); i.hasNext();) {
            Part part = (Part)i.next();
            String nombre = part.getSubmittedFileName();
            if (nombre != null && nombre.length() > 0) {
                File fichero = new File(carpeta, new File(nombre).getName());
                carpeta.mkdirs();
                Files.copy(part.getInputStream(), fichero.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ficheros.put(part.getName(), new String[]{fichero.getPath()});
            }
        }
        HttpServletRequest peticion = new HttpServletRequestWrapper(request) {
            public String[] getParameterValues(String name) {
                return ficheros.containsKey(name) ? (String[])ficheros.get(name) : super.getParameterValues(name);
            }
        };
        try {
            new Setter(peticion).set("com.it.hbean.test.Test", null, test);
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
<form method="post" action="demo1.jsp" enctype="multipart/form-data">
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
