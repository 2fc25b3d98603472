<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8"
    import="java.text.SimpleDateFormat, javax.servlet.http.HttpServletRequestWrapper, com.it.hbean.*, com.it.hbean.html.*, com.it.hbean.renderer.*, com.it.hbean.test.*" %><%
    // Tareas de la semana: TareaHelper ejecuta la acción recibida y guarda las tareas en la sesión
    request.setCharacterEncoding("UTF-8");
    String prototipo = "com.it.hbean.test.Tarea";
    String error = null;
    TareaHelper helper;
    try {
        helper = new TareaHelper(prototipo, "semana", request, response);
    } catch (IllegalArgumentException e) {
        error = e.getMessage();
        // se vuelve a pintar la semana sin repetir la acción
        helper = new TareaHelper(prototipo, "semana", new HttpServletRequestWrapper(request) {
            public String getParameter(String name) {
                return "action".equals(name) ? null : super.getParameter(name);
            }
        }, response);
    }

    JavascriptCoder coder = new JavascriptCoder();
    HtmlTable tabla = new HtmlTable(100, 0, 4, false, null, null);
    tabla.setModel(helper.createModel(request, coder));
    tabla.setHeaderCellRenderer(new HeaderAttributeRenderer(prototipo));
    tabla.setDefaultHtmlTableCellRenderer(FilaDia.class, new DiaRenderer());
    tabla.setDefaultHtmlTableCellRenderer(HBeanAttribute.class, new HBeanAttributeRenderer());
    HtmlTableColumn seleccion = tabla.getColumnById("_IdSeleccion");
    seleccion.setHeaderValue("Borrar");
    seleccion.setHtmlTableCellRenderer(new SeleccionarRenderer());
%><html>
<head>
<title>HBean - Tareas de la semana</title>
<style>
  .error { color: #c00; font-weight: bold; }
  .dia { background: #dde6f0; font-weight: bold; }
  .diaFestivo { background: #f0dddd; font-weight: bold; }
  .mas { text-decoration: none; }
</style>
<script>
function validarNumero(id, mensaje) {
    var campo = document.forms['tareas'].elements[id];
    if (campo && !/^[0-9]+$/.test(campo.value)) {
        alert(mensaje);
        campo.focus();
        return false;
    }
    return true;
}

<%= coder.getValidationJS("validar") %>

function enviar(accion, valor) {
    var form = document.forms['tareas'];
    if (accion != 'delete' && !validar())
        return;
    form.elements['action'].value = accion;
    form.elements['value'].value = valor;
    form.submit();
}
function addTarea(fecha) {
    enviar('add', fecha);
}
</script>
</head>
<body>
<h2>Tareas de la semana</h2>
<% if (error != null) { %><p class="error"><%= error.replaceAll("&", "&amp;").replaceAll("<", "&lt;") %></p><% } %>
<form name="tareas" method="post" action="demo2.jsp">
<input type="hidden" name="action" value="">
<input type="hidden" name="value" value="">
<p>Semana del <input type="text" id="fecha" size="10" maxlength="10"
   value="<%= new SimpleDateFormat("dd/MM/yyyy").format(helper.getFecha()) %>">
<input type="button" value="Ver" onclick="enviar('fecha', document.getElementById('fecha').value)"></p>
<%= tabla.getHtml() %>
<p><input type="button" value="Guardar" onclick="enviar('save', '')">
<input type="button" value="Borrar seleccionadas" onclick="enviar('delete', '')"></p>
</form>
</body>
</html>
