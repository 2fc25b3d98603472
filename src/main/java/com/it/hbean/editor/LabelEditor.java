/*
 * Shows the value as escaped read-only text with no input field, so nothing is posted back for it.
 */
package com.it.hbean.editor;

import java.io.StringWriter;

public class LabelEditor extends StringEditor {

	public static final String SIMPLE="SIMPLE";
	public static final String BOLD="BOLD";					//Pone El texto en negrita
	public static final String DECORATOR="DECORATOR";
	
	public String[] getPropertiesName() {
		return new String[] {DECORATOR};
	}

	protected void writeHtml(StringWriter out) {
		Object value=getValue()==null?"":getValue();

		// Bold only when the DECORATOR property equals BOLD; a null value prints as empty text.
		if (BOLD.equals(getProperty(DECORATOR)))
			out.write("<b>");
		out.write(escapeAttribute(String.valueOf(value)));
		if (BOLD.equals(getProperty(DECORATOR)))
			out.write("</b>");
	}
		
}
