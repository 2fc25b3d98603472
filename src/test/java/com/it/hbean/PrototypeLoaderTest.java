/*
 * Checks DefaultPrototypeLoader and PrototypeSAXParser against real and temporary .hbean files.
 * Covers element-by-element loading, the default descriptor, iterator copies, a missing file, a
 * malformed file, and error messages that name the prototype. The temporary folder gives each test
 * an empty root that JUnit deletes afterwards.
 */
package com.it.hbean;

import static org.junit.Assert.*;

import java.io.File;
import java.io.StringReader;
import java.util.Iterator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

public class PrototypeLoaderTest {
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void cargaCadaElementoDelPrototipo() {
		HBeanPrototype p = new DefaultPrototypeLoader(new File("src/test/resources/prototypes")).findPrototype(Ficha.PROTOTIPO);

		assertEquals(Ficha.PROTOTIPO, p.getName());
		assertEquals(Ficha.class, p.getTargetClass());
		assertEquals(Ficha.Descriptor.class, p.getDescriptorClass());
		// Nine attribute elements in Ficha.hbean, kept in document order.
		assertEquals(9, p.getAttributeList().size());

		HBeanAttribute nombre = p.getAttributeAt(0);
		assertEquals("Nombre", nombre.getName());
		assertSame(p, nombre.getHBeanPrototype());
		assertEquals(30, nombre.getSize());
		assertEquals(40, nombre.getLength());
		// No editor in the prototype; the container later picks one from the getter type.
		assertNull(nombre.getEditorClass());
		assertEquals("texto", nombre.editorHtmlAttributes.get("class"));
		JavascriptFunction js = (JavascriptFunction) nombre.getJavascriptFunctionList().get(0);
		// The id passed to getJS appears as the first argument, while ${...} variables stay
		// unresolved until an attribute compiles them.
		assertEquals("requerido(\"id\",\"Falta '${Nombre.DisplayName}'\",\"2\")", js.getJS("id"));

		HBeanAttribute categoria = p.getAttributeAt(6);
		assertEquals(com.it.hbean.editor.StringRadioEditor.class, categoria.getEditorClass());
		Value v = (Value) categoria.getValueList().get(0);
		assertEquals("X", v.getName());
		assertEquals("Equis", v.getValue());
		// ALIGN comes from a property element and lands in the editor properties map.
		assertEquals("horizontal", categoria.editorProperties.get("ALIGN"));

		HBeanAttribute nota = p.getAttributeAt(8);
		assertFalse(nota.isEnabled());
		assertTrue(nota.isVisible());

		// el iterador aplica sus valores sobre copias; lo que el item no dice queda como en el atributo
		Iterator fila = p.getAttributeIterator("fila");
		HBeanAttribute item = (HBeanAttribute) fila.next();
		assertEquals("Nombre", item.getName());
		assertFalse(item.isEnabled());
		assertEquals(5, item.getSize());
		assertEquals(6, item.getLength());
		HBeanAttribute edad = (HBeanAttribute) fila.next();
		assertTrue(edad.isEnabled());
		assertEquals(20, edad.getSize());
		assertFalse(fila.hasNext());
		assertTrue(nombre.isEnabled());
	}

	@Test
	public void sinDescriptorElDescriptorEsLaClaseDestino() {
		// Tarea's prototype has no descriptor attribute, so its descriptor class is Tarea itself.
		HBeanPrototype p = new DefaultPrototypeLoader(new File("src/main/webapp/WEB-INF/prototypes")).findPrototype("com.it.hbean.test.Tarea");
		assertEquals(com.it.hbean.test.Tarea.class, p.getDescriptorClass());
	}

	@Test
	public void unFicheroQueNoExisteNoSeEncuentra() {
		try {
			new DefaultPrototypeLoader(carpeta.getRoot()).findPrototype("a.b.NoExiste");
			fail();
		} catch (PrototypeNotFoundException e) {
			// A name with no file throws PrototypeNotFoundException whose message holds the path
			// built from the dots, here a/b/NoExiste.hbean with the platform separator.
			assertTrue(e.getMessage(), e.getMessage().contains("a" + File.separator + "b" + File.separator + "NoExiste.hbean"));
		}
	}

	@Test
	public void unFicheroMalFormadoDevuelveNull() throws Exception {
		File f = new File(carpeta.newFolder("a"), "Roto.hbean");
		java.nio.file.Files.write(f.toPath(), "<hbean target='com.it.hbean.Ficha' descriptor='com.it.hbean.Ficha$Descriptor'".getBytes());
		// An unclosed hbean tag makes findPrototype return null instead of throwing.
		assertNull(new DefaultPrototypeLoader(carpeta.getRoot()).findPrototype("a.Roto"));
	}

	@Test
	public void losErroresDelPrototipoNombranElPrototipo() {
		String[] errores = {
			"<hbean target='no.Existe'/>",
			"<hbean target='java.lang.String'/>",
			"<hbean target='com.it.hbean.Ficha' descriptor='com.it.hbean.Ficha$Descriptor'><attribute name='Edad' size='diez'/></hbean>",
			"<hbean target='com.it.hbean.Ficha' descriptor='com.it.hbean.Ficha$Descriptor'><attribute/></hbean>",
		};
		// Expected fragments in order: the unknown class name, the descriptor check on String, the
		// non-numeric size, and the missing 'name'; every message must also contain "p.Roto".
		String[] mensajes = {"no.Existe", "HBeanDescriptor", "diez", "'name'"};
		for (int i = 0; i < errores.length; i++) {
			try {
				new PrototypeSAXParser().parse("p.Roto", new InputSource(new StringReader(errores[i])));
				fail(errores[i]);
			} catch (PrototypeSAXParserException e) {
				assertTrue(e.getMessage(), e.getMessage().contains("p.Roto"));
				assertTrue(e.getMessage(), e.getMessage().contains(mensajes[i]));
			}
		}
	}
}
