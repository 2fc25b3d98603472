/*
 * Runs HBeanServlet against Mockito mocks, with no servlet container. init receives a config whose
 * "properties" and "prototypes" parameters point under /WEB-INF, and getRealPath maps every path
 * onto src/main/webapp. Everything the servlet writes lands in one shared StringWriter. pedir
 * sends a GET whose only parameter is "action" and returns just that call's output. The tests
 * check the prototype list, the reset action and the reply to an unknown or missing action.
 */
package com.it.hbean.servlet;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.it.hbean.HBeanContainer;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

public class HBeanServletTest {
	private HBeanServlet servlet = new HBeanServlet();
	private StringWriter salida = new StringWriter();
	private HttpServletResponse response = mock(HttpServletResponse.class);

	@Before
	public void iniciar() throws Exception {
		ServletConfig config = mock(ServletConfig.class);
		ServletContext context = mock(ServletContext.class);
		when(config.getServletContext()).thenReturn(context);
		when(config.getInitParameter("properties")).thenReturn("/WEB-INF/hbean.properties");
		when(config.getInitParameter("prototypes")).thenReturn("/WEB-INF/prototypes");
		// Prefixing the requested path with src/main/webapp lets the servlet read the project's
		// own files as if deployed.
		when(context.getRealPath(anyString())).thenAnswer(i -> "src/main/webapp" + i.getArgument(0));
		when(response.getWriter()).thenReturn(new PrintWriter(salida, true));
		servlet.init(config);
		// Resetting after init empties the container, so the list counts only the prototypes a
		// test loads itself.
		HBeanContainer.getInstance().reset();
	}

	private String pedir(String action) throws Exception {
		HttpServletRequest request = mock(HttpServletRequest.class);
		when(request.getMethod()).thenReturn("GET");
		when(request.getParameter("action")).thenReturn(action);
		// The response writer is shared by every call, so the buffer is emptied before each
		// request.
		salida.getBuffer().setLength(0);
		servlet.service(request, response);
		return salida.toString();
	}

	@Test
	public void listaLosPrototiposCargadosYLosBorraConReset() throws Exception {
		assertEquals("ficheros", HBeanContainer.getInstance().getProperty("RELATIVE_FILE_DIRECTORY"));
		// Loading exactly this prototype makes the list report TOTAL: 1, with its Horas attribute
		// details.
		HBeanContainer.getInstance().getHBeanPrototype("com.it.hbean.test.Tarea");

		String lista = pedir("list");
		assertTrue(lista.contains("<b>TOTAL: 1</b> prototipos instalados"));
		assertTrue(lista.contains("<u>class com.it.hbean.test.Tarea</u>"));
		assertTrue(lista.contains("<tr><td><b>Horas</b></td><td>size: 3; length: 2; enabled: true; visible: true</td></tr>"));
		verify(response).setContentType("text/html; charset=UTF-8");

		// Removing '\r' lets the comparison hold whatever line separator the output uses.
		assertEquals("Container reset ..... OK\n", pedir("reset").replace("\r", ""));
		assertTrue(pedir("list").contains("<b>TOTAL: 0</b>"));
	}

	@Test
	public void unaAccionDesconocidaEsUnaPeticionIncorrecta() throws Exception {
		// An unknown action and a missing one both write nothing. Together they produce exactly
		// two 400 errors on the shared response mock.
		assertEquals("", pedir("borrar"));
		assertEquals("", pedir(null));
		verify(response, times(2)).sendError(eq(HttpServletResponse.SC_BAD_REQUEST), anyString());
	}
}
