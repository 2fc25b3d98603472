package com.it.hbean;

/**
 * Una opción de un editor de selección (select, radio o checkbox). El nombre es la clave
 * que se envía en el formulario; el valor es el texto que se muestra.
 */
public class Value implements Cloneable {
	private String name;
	private String value;

	public Value(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Shallow copy. Both fields are Strings, which the copy shares.
	 */
	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		}
		catch (CloneNotSupportedException e) {
		}
		return obj;
	}
}
