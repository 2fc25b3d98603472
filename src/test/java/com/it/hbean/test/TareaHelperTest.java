/*
 * Tests TareaHelper, which reads the request parameters "action" and "value" and acts on them when
 * it is constructed. A HashMap stands in for the HTTP session through Mockito answers, so the
 * tests can inspect the task list under "Demo2.Tareas" and the shown date under "Demo2.Fecha"
 * directly. Each test first points the container's prototype loader at the webapp's prototype
 * directory and resets the container. Helpers built one after another in a test share that
 * session, which is how an add followed by a save or delete is simulated. createModel is then
 * checked for its day rows (FilaDia), its HBeanAttribute cells and the validation script collected
 * in a JavascriptCoder.
 */
package com.it.hbean.test;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.it.hbean.Configuration;
import com.it.hbean.DefaultPrototypeLoader;
import com.it.hbean.HBeanAttribute;
import com.it.hbean.HBeanContainer;
import com.it.hbean.JavascriptCoder;
import com.it.hbean.html.DefaultHtmlTableModel;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

public class TareaHelperTest {
	private static final String PROTOTIPO = "com.it.hbean.test.Tarea";
	/**
	 * Form field ids are this prefix, then the attribute name, '@' and the task's primary key, as
	 * in ID + "Horas@1".
	 */
	private static final String ID = "i@com.it.hbean.test.Tarea@";

	/**
	 * JUnit 4 creates a new test instance per method, so each test starts with an empty session
	 * map.
	 */
	private HashMap sesion = new HashMap();
	private HttpSession session = mock(HttpSession.class);
	private StringWriter salida = new StringWriter();
	private HttpServletResponse response = mock(HttpServletResponse.class);
	private SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");

	@Before
	public void configurar() throws Exception {
		HBeanContainer.setConfiguration(new Configuration(null, new DefaultPrototypeLoader(new File("src/main/webapp/WEB-INF/prototypes")), null));
		HBeanContainer.getInstance().reset();
		// getAttribute and setAttribute both go through the map, so whatever a helper stores is
		// visible to the next helper and to the test.
		when(session.getAttribute(anyString())).thenAnswer(i -> sesion.get(i.getArgument(0)));
		doAnswer(i -> sesion.put(i.getArgument(0), i.getArgument(1))).when(session).setAttribute(anyString(), any());
		when(response.getWriter()).thenReturn(new PrintWriter(salida, true));
	}

	private HttpServletRequest request(String action, String value) {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getSession()).thenReturn(session);
		when(request.getParameter("action")).thenReturn(action);
		when(request.getParameter("value")).thenReturn(value);
		return request;
	}

	private TareaHelper helper(HttpServletRequest request) {
		// Constructing the helper is enough to run the request's action; the tests call nothing
		// else before checking the session or output.
		return new TareaHelper(PROTOTIPO, "semana", request, response);
	}

	private Tarea tarea(int i) {
		return (Tarea) ((List) sesion.get("Demo2.Tareas")).get(i);
	}

	@Test
	public void anadeUnaTareaYLaPintaEnSuDia() throws Exception {
		// An add replies with a script that jumps to the date's anchor. The first task gets
		// primary key "0".
		helper(request("add", "02/12/2003"));
		assertEquals("<script>self.location.href = \"#02/12/2003\";</script>", salida.toString().trim());
		assertEquals(formato.parse("02/12/2003"), tarea(0).getFecha());
		assertEquals("0", tarea(0).hbeanGetPrimaryKey());

		JavascriptCoder coder = new JavascriptCoder();
		// With no action, the model for the week of 02/12/2003 starts with a day row for
		// 01/12/2003 and one for 02/12/2003. The task follows in row 2, with its key "0" in column
		// 4, and then the next day row.
		DefaultHtmlTableModel modelo = helper(request(null, null)).createModel(null, coder);
		assertEquals("IdProyecto", modelo.getColumnName(0));
		assertEquals("_IdSeleccion", modelo.getColumnName(4));
		assertEquals(formato.parse("01/12/2003"), ((FilaDia) modelo.getValueAt(0, 0)).fecha);
		assertEquals(formato.parse("02/12/2003"), ((FilaDia) modelo.getValueAt(1, 0)).fecha);
		HBeanAttribute horas = (HBeanAttribute) modelo.getValueAt(2, 1);
		assertEquals(ID + "Horas@0", horas.getHTMLFormId());
		assertEquals("0", modelo.getValueAt(2, 4));
		assertTrue(modelo.getValueAt(3, 0) instanceof FilaDia);
		// Building the model also registers a number check for the task's Horas field in the
		// coder.
		assertTrue(coder.getValidationJS("validar").contains("validarNumero(\"" + ID + "Horas@0\",\"El campo Horas debe ser un número\")"));
	}

	@Test
	public void guardaYBorraLasTareas() {
		helper(request("add", "01/12/2003"));
		helper(request("add", "03/12/2003"));

		// Fields are read with getParameterValues under the id of key 1, the second task. Ids not
		// stubbed get null from the mock.
		HttpServletRequest guardar = request("save", "");
		when(guardar.getParameterValues(ID + "IdProyecto@1")).thenReturn(new String[]{"2"});
		when(guardar.getParameterValues(ID + "Horas@1")).thenReturn(new String[]{"6"});
		when(guardar.getParameterValues(ID + "Descripcion@1")).thenReturn(new String[]{"Revisión"});
		when(guardar.getParameterValues(ID + "Terminada@1")).thenReturn(new String[]{"true"});
		helper(guardar);
		assertEquals("2", tarea(1).getIdProyecto());
		assertEquals(6, tarea(1).getHoras());
		assertEquals("Revisión", tarea(1).getDescripcion());
		assertTrue(tarea(1).isTerminada());

		// la casilla sin marcar vuelve a dejar la tarea sin terminar
		when(guardar.getParameterValues(ID + "Terminada@1")).thenReturn(null);
		helper(guardar);
		assertFalse(tarea(1).isTerminada());

		HttpServletRequest borrar = request("delete", "");
		// Delete takes primary keys from the "IdTarea" values. Removing key "0" leaves the saved
		// task with key 1 at index 0.
		when(borrar.getParameterValues("IdTarea")).thenReturn(new String[]{"0"});
		helper(borrar);
		assertEquals(1, ((List) sesion.get("Demo2.Tareas")).size());
		assertEquals("Revisión", tarea(0).getDescripcion());
	}

	@Test
	public void cambiaLaSemanaQueSeMuestra() throws Exception {
		// The new date is kept on the helper and in the session, and the next model's first day
		// row uses it.
		TareaHelper helper = helper(request("fecha", "08/12/2003"));
		assertEquals(formato.parse("08/12/2003"), helper.getFecha());
		assertEquals(formato.parse("08/12/2003"), sesion.get("Demo2.Fecha"));
		DefaultHtmlTableModel modelo = helper(request(null, null)).createModel(null, new JavascriptCoder());
		assertEquals(formato.parse("08/12/2003"), ((FilaDia) modelo.getValueAt(0, 0)).fecha);

		// una fecha que no se puede leer mantiene la semana
		assertEquals(formato.parse("08/12/2003"), helper(request("fecha", "hola")).getFecha());
		assertEquals(formato.parse("08/12/2003"), sesion.get("Demo2.Fecha"));
		// ni se añade una tarea sin fecha
		helper(request("add", "hola"));
		assertTrue(((List) sesion.get("Demo2.Tareas")).isEmpty());
	}

	@Test
	public void guardarEnMitadDeSemanaNoTocaLosDiasAnteriores() {
		helper(request("add", "01/12/2003"));
		helper(request("add", "03/12/2003"));
		// The view now starts on 03/12/2003, so the task on 01/12/2003 is not shown.
		helper(request("fecha", "03/12/2003"));
		tarea(0).setHoras(5);
		tarea(0).setDescripcion("Lunes");

		HttpServletRequest guardar = request("save", "");
		when(guardar.getParameterValues(ID + "Horas@1")).thenReturn(new String[]{"3"});
		// The save only touches the shown tasks: task 0 keeps Horas 5 and its description, even
		// though none of its fields are in the request.
		helper(guardar);
		assertEquals(3, tarea(1).getHoras());
		assertEquals(5, tarea(0).getHoras());
		assertEquals("Lunes", tarea(0).getDescripcion());
	}

	@Test
	public void unaTareaSoloSeMuestraEnSuFecha() throws Exception {
		helper(request("add", "01/12/2003"));
		// A view starting at 01/01/2004 leaves out the task of 01/12/2003, so row 1 is another day
		// row.
		DefaultHtmlTableModel modelo = helper(request("fecha", "01/01/2004")).createModel(null, new JavascriptCoder());
		assertEquals(formato.parse("01/01/2004"), ((FilaDia) modelo.getValueAt(0, 0)).fecha);
		assertTrue(modelo.getValueAt(1, 0) instanceof FilaDia);
	}
}
