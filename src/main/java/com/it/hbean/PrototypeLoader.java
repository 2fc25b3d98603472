package com.it.hbean;

/**
 * Lookup of prototypes by class or by name; the container uses only the name form.
 */
public interface PrototypeLoader {
	/**
	 * Completa los datos del prototipo. Si no existe esa clase debe devolver null
	 * y si descriptorClass = null, entonces su descriptor es el mismo <code>targetClass.getName()</code>
	 */
	public HBeanPrototype findPrototype(Class targetClass)
	throws PrototypeNotFoundException;

	/**
	 * Completa los datos del prototipo dado el nombre.
	 * Si no existe esa clase debe devolver null
	 */
	public HBeanPrototype findPrototype(String name)
	throws PrototypeNotFoundException;
}
