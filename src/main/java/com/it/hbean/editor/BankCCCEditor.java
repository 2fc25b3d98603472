/*
 * Edits a 20-character account number as four text inputs of 4, 4, 2 and 10 characters. It writes
 * the stored value split across those inputs and joins the posted parts back into one string. The
 * first input uses the attribute's form id and carries the text passed to setAsText. The other
 * three use that id with the suffixes $c2, $c3 and $c4 and are read from the attribute's current
 * request, so setAsText needs the request of the same submission.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;

public class BankCCCEditor extends StringEditor {

	protected void writeHtml(StringWriter out) {
		HBeanAttribute hbeanAtt=getHBeanAttribute();
		
		out.write("<input type='text'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(hbeanAtt.getHTMLFormId());
		out.write("'");
		out.write(" maxLength=4");
		out.write(" size=4");
		
		if (getValue()!=null) {
			out.write(" value='");
			if (getValue()!=null) {
				// Single quotes become &#39; so the value cannot close the attribute. The split
				// happens only when that escaped text is exactly 20 long; otherwise an empty value
				// is written. Example: 12345678901234567890 fills the inputs with 1234, 5678, 90
				// and 1234567890.
				String value=getValue().toString().replaceAll("'","&#39;");
				if (value.length()==20)
					out.write(value.substring(0,4));
			}
			out.write("'");
		}
		out.write(">");
		
		out.write("&nbsp;&nbsp;");
		
		//Segundo numero de cuenta
		
		out.write("<input type='text'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(hbeanAtt.getHTMLFormId());
		out.write("$c2'");
		out.write(" maxLength=4");
		out.write(" size=4");
		
		if (getValue()!=null) {
			out.write(" value='");
			if (getValue()!=null) {
				String value=getValue().toString().replaceAll("'","&#39;");
				if (value.length()==20)
					out.write(value.substring(4,8));
			}
			out.write("'");
		}
		out.write(">");
		
		out.write("&nbsp;&nbsp;");
		
		out.write("<input type='text'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(hbeanAtt.getHTMLFormId());
		out.write("$c3'");
		out.write(" maxLength=2");
		out.write(" size=2");
		
		if (getValue()!=null) {
			out.write(" value='");
			if (getValue()!=null) {
				String value=getValue().toString().replaceAll("'","&#39;");
				if (value.length()==20)
					out.write(value.substring(8,10));
			}
			out.write("'");
		}
		out.write(">");
		
		out.write("&nbsp;&nbsp;");
		
		out.write("<input type='text'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(hbeanAtt.getHTMLFormId());
		out.write("$c4'");
		out.write(" maxLength=10");
		out.write(" size=11");
		
		if (getValue()!=null) {
			out.write(" value='");
			if (getValue()!=null) {
				String value=getValue().toString().replaceAll("'","&#39;");
				if (value.length()==20)
					out.write(value.substring(10,20));
			}
			out.write("'");
		}
		out.write(">");
		
		
	}
	
	public void setAsText(String value) {
		HBeanAttribute hbeanAtt=getHBeanAttribute();
		
		// An empty first part clears the value to null, whatever the other inputs hold.
		if (value!=null && value.length()!=0) {
			
			String c2=getCurrentRequest().getParameter(hbeanAtt.getHTMLFormId()+"$c2");
			String c3=getCurrentRequest().getParameter(hbeanAtt.getHTMLFormId()+"$c3");
			String c4=getCurrentRequest().getParameter(hbeanAtt.getHTMLFormId()+"$c4");
			
			setValue(value+c2+c3+c4);
		} else 
			setValue(null);
	}

	
}
