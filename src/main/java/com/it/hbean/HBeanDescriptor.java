package com.it.hbean;

/**
 * Implemented by descriptor classes; introspection also looks up hbeanIs/hbeanGet methods per
 * attribute on this class.
 */
public interface HBeanDescriptor {
	public Class hbeanGetTargetClass();
	/**
	 * Obtenemos un objeto de la <code>targetClass</code>.
	 */
	public Object hbeanGetTarget();

	/**
	 * Obtenemos la clave primaria del objeto destino. Este método es necesario
	 * para poder representar únicamente al objeto destino.
	 */
	public String hbeanGetPrimaryKey();
}
