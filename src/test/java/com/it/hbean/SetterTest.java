/*
 * Checks that Setter copies submitted form values into the Ficha bean through its setters.
 * Invisible and disabled attributes, whether disabled by the descriptor or by the fila iterator,
 * keep their old values, and editor and setter failures reach the caller. Requests are Mockito
 * mocks whose getParameterValues returns only what enviar stubbed.
 */
package com.it.hbean;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

public class SetterTest {
	private static final String ID = "i@com.it.hbean.Ficha@";

	private HttpServletRequest request = mock(HttpServletRequest.class);
	private Ficha.Descriptor descriptor = new Ficha.Descriptor();
	private Ficha ficha = descriptor.ficha;

	@Before
	public void configurar() {
		Ficha.configurar();
	}

	private void enviar(String atributo, String valor) {
		// Unstubbed parameters return null from the mock, which is how an absent field is
		// simulated.
		when(request.getParameterValues(ID + atributo + "@7")).thenReturn(new String[]{valor});
	}

	@Test
	public void escribeLoEnviadoEnElBean() throws Exception {
		ficha.setActivo(true);
		ficha.setSecreto("oculto");
		enviar("Nombre", "Luis");
		enviar("Edad", "40");
		enviar("Alta", "02/01/2004");
		// The float editor reads a grouping comma, so "1,500.75" becomes 1500.75.
		enviar("Precio", "1,500.75");
		enviar("Categoria", "B");
		enviar("Secreto", "visto");

		// A null iterator name writes every attribute of the HBean.
		new Setter(request).set(Ficha.PROTOTIPO, null, descriptor);

		assertEquals("Luis", ficha.getNombre());
		assertEquals(40, ficha.getEdad());
		assertEquals("02/01/2004", new java.text.SimpleDateFormat("dd/MM/yyyy").format(ficha.getAlta()));
		assertEquals(1500.75f, ficha.getPrecio(), 0);
		assertEquals("B", ficha.getCategoria());
		// una casilla no marcada no se envía: falso
		assertFalse(ficha.isActivo());
		// un atributo invisible queda como estaba
		assertEquals("oculto", ficha.getSecreto());
	}

	@Test
	public void losAtributosDeshabilitadosQuedanComoEstaban() {
		ficha.setNombre("Ana");
		ficha.setEdad(30);
		enviar("Nombre", "Luis");
		enviar("Edad", "40");

		// el iterador deshabilita Nombre
		new Setter(request).set(Ficha.PROTOTIPO, "fila", descriptor);
		assertEquals("Ana", ficha.getNombre());
		assertEquals(40, ficha.getEdad());

		// el descriptor deshabilita Edad
		descriptor.edadEnabled = false;
		enviar("Edad", "50");
		new Setter(request).set(Ficha.PROTOTIPO, "fila", descriptor);
		assertEquals(40, ficha.getEdad());
	}

	@Test
	public void losErroresLleganAlQueLlama() {
		enviar("Edad", "abc");
		try {
			new Setter(request).set(Ficha.PROTOTIPO, null, descriptor);
			fail();
		} catch (IllegalArgumentException e) {
			// An editor's IllegalArgumentException passes through set unwrapped.
			assertEquals("Se esperaba un valor numérico", e.getMessage());
		}

		enviar("Edad", "1");
		enviar("Precio", "0");
		// Edad and Precio are made valid first so the loop reaches Codigo, whose setter rejects
		// -1.
		enviar("Codigo", "-1");
		try {
			new Setter(request).set(Ficha.PROTOTIPO, null, descriptor);
			fail();
		} catch (ContainerException e) {
			// The setter's exception is wrapped by Method.invoke in InvocationTargetException and
			// that by ContainerException, hence two getCause calls.
			assertEquals("codigo negativo", e.getCause().getCause().getMessage());
		}
	}
}
