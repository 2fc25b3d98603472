/*
 * Converts posted text to a Long: null text stores 0, unparsable text throws
 * IllegalArgumentException, and a null value reads back as "0".
 */
package com.it.hbean.editor;

public class LongEditor extends StringEditor {
	
	
	public void setAsText(String value) throws IllegalArgumentException {
		try {
			setValue(value==null?new Long(0):new Long(value));
		} catch(NumberFormatException nfe) {
			throw new IllegalArgumentException("Se esperaba un valor numérico");
		}
	}

	public String getAsText() {
		return getValue()==null?"0":getValue().toString();
	}
}
