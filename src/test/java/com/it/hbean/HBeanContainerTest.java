/*
 * Checks that the container builds an HBean from a descriptor. Values come from the target's
 * getters, and editors are chosen by getter type unless the prototype names one. Enabled, visible
 * and option values come from the descriptor methods. The stored prototype must stay unchanged
 * afterwards. Also checks the errors for an attribute without a getter and for an object that is
 * not a descriptor.
 */
package com.it.hbean;

import static org.junit.Assert.*;

import com.it.hbean.editor.*;

import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class HBeanContainerTest {
	private Ficha.Descriptor descriptor = new Ficha.Descriptor();

	@Before
	public void configurar() {
		Ficha.configurar();
	}

	@Test
	public void construyeElHBeanDesdeElDescriptor() throws Exception {
		descriptor.ficha.setNombre("Ana");
		descriptor.ficha.setEdad(31);
		descriptor.ficha.setActivo(true);
		descriptor.edadEnabled = false;

		// A null request is accepted when building.
		HBean hbean = HBeanContainer.getInstance().getHBean(null, descriptor, Ficha.PROTOTIPO);

		assertSame(descriptor.ficha, hbean.getTarget());
		assertEquals("7", hbean.getPrimaryKey());
		assertEquals("Ana", hbean.getAttribute("Nombre").getValue());
		// Primitive getter results come back boxed, so int 31 compares as Integer 31.
		assertEquals(new Integer(31), hbean.getAttribute("Edad").getValue());
		assertEquals(Boolean.TRUE, hbean.getAttribute("Activo").getValue());
		// Nota has only a getter yet is still read.
		assertEquals("nota de Ana", hbean.getAttribute("Nota").getValue());

		// editores elegidos por el tipo del método 'get', salvo el que declara el prototipo
		Class[] editores = {StringEditor.class, IntegerEditor.class, BooleanEditor.class, DateEditor.class,
				FloatEditor.class, LongEditor.class, StringRadioEditor.class};
		// Attribute order follows the prototype; index 6 is Categoria, whose StringRadioEditor
		// comes from the prototype rather than from its String getter.
		for (int i = 0; i < editores.length; i++)
			assertEquals(editores[i], hbean.getAttributeAt(i).getEditorClass());

		// métodos del descriptor: enabled, visible y values
		assertFalse(hbean.getAttribute("Edad").isEnabled());
		assertTrue(hbean.getAttribute("Nombre").isEnabled());
		assertFalse(hbean.getAttribute("Secreto").isVisible());
		assertTrue(hbean.getAttribute("Nombre").isVisible());
		List valores = hbean.getAttribute("Categoria").getValueList();
		// Three options: the prototype's single value first, then the descriptor's A and B, so
		// index 1 is "A".
		assertEquals(3, valores.size());
		assertEquals("A", ((Value) valores.get(1)).getName());

		// el prototipo guardado no cambia
		HBeanPrototype prototipo = HBeanContainer.getInstance().getHBeanPrototype(Ficha.PROTOTIPO);
		// The descriptor's options and the disabled Edad were applied to copies; the cached
		// prototype still has one value and Edad enabled.
		assertEquals(1, prototipo.getAttribute("Categoria").getValueList().size());
		assertTrue(prototipo.getAttribute("Edad").isEnabled());
	}

	@Test
	public void unAtributoSinMetodoGetNoPuedeConstruirse() {
		HBeanPrototype p = new HBeanPrototype("p.SinGet");
		p.setTargetClass(Ficha.class);
		p.setDescriptorClass(Ficha.Descriptor.class);
		HBeanAttribute attr = new HBeanAttribute();
		attr.setName("Inexistente");
		p.addAttribute(attr);
		try {
			// The failure surfaces as ContainerException with the missing attribute's name in the
			// message.
			HBeanContainer.getInstance().createHBean(null, descriptor, new Introspector().introspect(p));
			fail();
		} catch (ContainerException e) {
			assertTrue(e.getMessage().contains("Inexistente"));
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void elObjetoDebeSerUnDescriptor() {
		// A Date does not implement HBeanDescriptor, so getHBean rejects it.
		HBeanContainer.getInstance().getHBean(null, new Date(), Ficha.PROTOTIPO);
	}
}
