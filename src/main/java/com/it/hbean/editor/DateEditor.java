/*
 * Edits a date as a text input in dd/MM/yyyy form, using one non-lenient formatter per editor both
 * to write the stored date and to parse the posted text.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateEditor extends Editor {

	private SimpleDateFormat formatter=new SimpleDateFormat("dd/MM/yyyy");

	public DateEditor() {
		//Un dia o un mes fuera de rango es un error, no otra fecha
		formatter.setLenient(false);
	}

	protected void writeHtml(StringWriter out) {
		HBeanAttribute hbeanAtt=getHBeanAttribute();
		
		Date value = (Date)getValue();
		String actValue="";
		if (value!=null)
			actValue = formatter.format(value);
		
		out.write("<input ");
		writeHtmlAttributes(out);
		out.write(" type='text' name='"+hbeanAtt.getHTMLFormId()+"'");
		out.write(" value='"+actValue+"'");
		if (hbeanAtt.getLength()>0)
			out.write(" maxLength="+hbeanAtt.getLength());
		if (hbeanAtt.getSize()>0)
			out.write(" size="+hbeanAtt.getSize());
		if (!hbeanAtt.isEnabled())
			out.write(" disabled");
		out.write(">");		
	}
	
	public void setAsText(String value) {
		try {
			// Empty or null text clears the value. Parsed text is stored as a java.sql.Date, and
			// text that does not parse, such as 31/02/2020, becomes an IllegalArgumentException.
			if (value==null || value.length()==0)
				setValue(null);
			else
				setValue(new java.sql.Date(formatter.parse(value).getTime()));
		} catch(ParseException pe) {
			throw new IllegalArgumentException("Error en formato de fecha (dd/mm/yyyy): "+value);
		}
		
	}
	
	public String getAsText() {		
		// A null value gives an empty string rather than null.
		return getValue()==null?"":formatter.format((Date)getValue());
	}	
}
