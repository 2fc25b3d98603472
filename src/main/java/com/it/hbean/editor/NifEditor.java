/*
 * Renders the value as two text inputs, one of 8 characters and one of 1 character, and joins them
 * back into one string on submission. writeHtml splits the stored string at position 8. The first
 * eight characters go to the first input, and the ninth, uppercased, goes to a second input whose
 * name has a "$letra" suffix. setAsText reads that second field from the current request and
 * appends it to the submitted text.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;

public class NifEditor extends StringEditor {

	protected void writeHtml(StringWriter out) {
		HBeanAttribute attr = getHBeanAttribute();

		// Digitos
		out.write("<input type='text'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(attr.getHTMLFormId());
		out.write("'");
		out.write(" maxLength=8");
		
		if(attr.getSize() > 0)
			out.write(" size=" + attr.getSize());
		
		if(getValue() != null) {
			out.write(" value='");

			if (getValue() != null) {
				// Single quotes become &#39; so they cannot close the single-quoted value
				// attribute.
				String txt = getValue().toString().replaceAll("'", "&#39;");
				// Example: a stored "12345678z" puts "12345678" here and "Z" in the second box. A
				// value of 8 characters or fewer fills only this box.
				if (txt.length() < 8)
				    out.write(txt);
				else
				    out.write(txt.substring(0, 8));
			}

			out.write("'");
		}
		out.write(">");

		// Letra
		out.write("&nbsp;-&nbsp;");
		out.write("<input type='text'");
		writeHtmlAttributes(out);
		out.write(" name='");
		out.write(attr.getHTMLFormId() + "$letra");
		out.write("'");
		out.write(" maxLength=1");
		out.write(" size=2");
		if (getValue() != null) {
			out.write(" value='");

			if (getValue() != null) {
				String txt = getValue().toString().toUpperCase().replaceAll("'", "&#39;");
				// charAt(8) exists only when the length is at least 9. Shorter values leave the
				// second input with value=''.
				if (txt.length() > 8)
				    out.write(txt.charAt(8));
			}

			out.write("'");
		}
		out.write(">");
	}
	
	public void setAsText(String text) {
		HBeanAttribute attr = getHBeanAttribute();
		if (text == null || text.length() == 0)
			setValue(null);
		else {
			String letra = getCurrentRequest().getParameter(attr.getHTMLFormId() + "$letra");
			// If the request has no "$letra" parameter, the text is stored alone. An empty
			// parameter adds nothing.
			setValue(letra==null?text:text+letra);
		}
	}
}
