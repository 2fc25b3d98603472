/*
 * Checks how attribute texts are compiled: #{...} labels go through the HBean's LabelResolver, and
 * ${Attr.Property} variables are replaced from the attributes. It also checks the JavaScript
 * validation function built from the attributes' javascript elements. Each test builds the Ficha
 * HBean with a mocked request and Nombre set to "Ana".
 */
package com.it.hbean;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

public class CompilerTest {
	private HttpServletRequest request = mock(HttpServletRequest.class);
	private HBean hbean;
	private HBeanAttribute nombre;

	@Before
	public void configurar() throws Exception {
		// Reinstalls the test configuration and resets the container so every test starts from the
		// same prototypes.
		Ficha.configurar();
		Ficha.Descriptor descriptor = new Ficha.Descriptor();
		descriptor.ficha.setNombre("Ana");
		hbean = HBeanContainer.getInstance().getHBean(request, descriptor, Ficha.PROTOTIPO);
		nombre = hbean.getAttribute("Nombre");
	}

	@Test
	public void etiquetasYVariables() {
		// sin resolvedor las etiquetas quedan como están
		assertEquals("#{nombre}", nombre.getDisplayName());

		hbean.setLabelResolver(new LabelResolver() {
			public String resolve(HttpServletRequest req, HBeanAttribute attr, String key) {
				// Checks that the resolver receives the same request the HBean was built with.
				assertSame(request, req);
				return "[" + key + "]";
			}
		});
		assertEquals("[nombre]", nombre.getDisplayName());
		assertEquals("Nombre: Ana", nombre.getDescription());
		// Worked case: Id is "i@" plus prototype name, attribute name and the descriptor's primary
		// key 7, joined with '@'; Edad.Value is the int default 0; the unknown property
		// Nombre.Otro is left as its bare name.
		assertEquals("i@com.it.hbean.Ficha@Nombre@7 Nombre [nombre] Nombre: Ana 0 Nombre.Otro",
				nombre.compile("${Nombre.Id} ${Nombre.Name} ${Nombre.DisplayName} ${Nombre.Description} ${Edad.Value} ${Nombre.Otro}"));

		// The static form takes the request and resolver directly and replaces only #{...}; "$d"
		// has no braces and stays as it is.
		assertEquals("a [b.c] $d", Compiler.replaceLabels(request, hbean.getLabelResolver(), "a #{b.c} $d"));
		// The attribute form uses its HBean's resolver and leaves ${...} variables untouched.
		assertEquals("a [x] ${Nombre.Value}", Compiler.replaceLabels(nombre, "a #{x} ${Nombre.Value}"));
		assertEquals("a #{b}", Compiler.replaceLabels(request, null, "a #{b}"));
	}

	@Test
	public void unDolarOUnaBarraSeCopianTalCual() {
		LabelResolver precio = new LabelResolver() {
			public String resolve(HttpServletRequest req, HBeanAttribute attr, String key) {
				// $ and backslash are special in java.util.regex replacement strings; this
				// resolver output checks that they are copied literally.
				return "$1 \\";
			}
		};
		assertEquals("a $1 \\", Compiler.replaceLabels(request, precio, "a #{b}"));
		hbean.setLabelResolver(precio);
		assertEquals("a $1 \\", Compiler.replaceLabels(nombre, "a #{b}"));
		// A value of "$0" checks the same rule for ${...} substitution.
		nombre.setValue("$0");
		assertEquals("$1 \\ $0", nombre.compile("#{b} ${Nombre.Value}"));
	}

	@Test
	public void laValidacionLlamaALasFuncionesDeLosAtributosActivos() {
		JavascriptCoder coder = new JavascriptCoder();
		// With no validations, the function returns true without any condition; the exact tabs and
		// newlines are part of the assertion.
		assertEquals("function validar() {\n\tif (true )\n\t\t return true\n\treturn false;\n}", coder.getValidationJS("validar"));

		coder.addValidation(hbean.getAttributeList().iterator());
		String js = coder.getValidationJS("validar");
		// Nombre's param ${Nombre.DisplayName} compiles to the unresolved label #{nombre}, because
		// this test sets no resolver.
		assertTrue(js, js.contains("\n\t\t && requerido(\"i@com.it.hbean.Ficha@Nombre@7\",\"Falta '#{nombre}'\",\"2\"))"));

		// Disabling the attribute after addValidation still removes its check, so enabled state is
		// read when the script is generated.
		nombre.setEnabled(false);
		assertFalse(coder.getValidationJS("validar").contains("requerido"));
	}
}
