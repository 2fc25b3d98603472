/*
 * Base editor for a text input. setAsText stores null for empty input; otherwise it stores the
 * text with "&#39;" turned back into a single quote. getAsText returns the value's string form.
 * writeHtml emits the input in three steps: element opening, shared attributes, then name,
 * maxLength, size, value and disabled from the bean attribute. Subclasses override getInputType,
 * writeHtmlElement or writeElementAttributes to change one step.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;

/**
 * Editor para campo de entrada de texto.
 */
public class StringEditor extends Editor {
        
    public void setAsText(String text) {
       if(text == null || text.length() <= 0)
       	    setValue(null);
       else
       	    setValue(text.replaceAll("&#39;", "'"));
    }
    
    public String getAsText() {
        if(getValue() == null)
            return null;
            
        return getValue().toString();
    }
    
    protected void writeHtml(StringWriter out) {
        writeHtmlElement(out);
        writeHtmlAttributes(out);
        writeElementAttributes(getHBeanAttribute(), out);
        // The closing bracket comes last so that every attribute written above lands inside the
        // tag.
        out.write(">");
    }
    
    protected void writeHtmlElement(StringWriter out) {
        out.write("<input type='" + getInputType() + "'");
    }
    
    protected String getInputType() {
        return "text";
    }
    
    protected void writeElementAttributes(HBeanAttribute attr, StringWriter out) {
        out.write(" name='");
        out.write(attr.getHTMLFormId());
        out.write("'");
        
        // Zero or negative lengths and sizes are left out.
        if(attr.getLength() > 0)
            out.write(" maxLength="+attr.getLength());

        if(attr.getSize() > 0)
            out.write(" size="+attr.getSize());
                
        if(getValue() != null) {
            out.write(" value='");

            if (getValue() != null) {
                String txt = escapeAttribute(getValue().toString());
                out.write(txt);
            }

            out.write("'");
        }

        if(!attr.isEnabled())
            out.write(" disabled");
    }
}
