/*
 * Stores the posted text as an Integer; unlike IntegerEditor, null text clears the value to null.
 */
package com.it.hbean.editor;

public class IntegerSelectEditor extends StringSelectEditor {

	public void setAsText(String value) throws IllegalArgumentException {
		try {
			setValue(value==null?null:new Integer(value));
		} catch(NumberFormatException nfe) {
			throw new IllegalArgumentException("Se esperaba un valor numérico");
		}
	}	
}
