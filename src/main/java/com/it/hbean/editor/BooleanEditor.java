/*
 * Edits a boolean as one checkbox whose submitted value is the text true, and turns the posted
 * text back into a Boolean.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;

public class BooleanEditor extends Editor {

	/**
	 * Browsers omit an unchecked box from the post, so a null here, like any text other than
	 * "true", leaves FALSE stored.
	 */
	public void setAsText(String value) {
		if (value==null)
			setValue(Boolean.FALSE);
		setValue(new Boolean(Boolean.TRUE.toString().equals(value)));
	}
	
	public String getAsText() {
		return getValue()==null?null:getValue().toString();
	}	
	
	public void setValue(Object newValue) {
		super.setValue(newValue);	
	}	
	
	protected void writeHtml(StringWriter out) {
		HBeanAttribute hbeanAtt=getHBeanAttribute();
		
		out.write("<input type='checkbox'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(hbeanAtt.getHTMLFormId());
		out.write("'");		
		out.write(" value='");
		out.write(Boolean.TRUE.toString());
		out.write("'");		
		if(getValue()!=null && (Boolean)getValue())
			out.write(" checked");
		if (!hbeanAtt.isEnabled())
			out.write(" disabled");
		out.write(">");
	}
}
