/*
 * Renders a password field and a confirmation field, whose name has a ".confirm" suffix.
 * writeInput builds both with the same attributes. A stored value is never written out: any
 * non-null value is shown as MASK. setAsText ignores a submission equal to MASK, so the current
 * value survives a form the user did not change. Other text goes through StringEditor.setAsText,
 * which maps empty input to null.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;

/**
 * Editor para entrada de senhas.
 * Mostra dois campos: a senha e sua confirmacao.
 */
public class PasswordEditor extends StringEditor {
    /**
     * mascara que, recebida em setAsText, nao altera o valor atual
     */
    public String MASK = "****";

    private String getInputConfirmId() {
        return getHBeanAttribute().getHTMLFormId() + ".confirm";
    }
    
    public void setAsText(String text) {
        // Only an exact match is skipped. MASK is a public non-final field, so the ignored text is
        // whatever it holds at call time.
        if(MASK.equals(text))
        	return;
        super.setAsText(text);
    }
    
    protected void writeHtml(StringWriter out) {
    	writeInput(getHBeanAttribute().getHTMLFormId(), out);
        out.write("&nbsp;&nbsp;");
        writeInput(getInputConfirmId(), out);
    }
    
    protected void writeInput(String name, StringWriter out) {
        HBeanAttribute attr = getHBeanAttribute();
        out.write("<input type='" + getInputType() + "'");
        writeHtmlAttributes(out);
        out.write(" name='");
        out.write(name);
        out.write("'");
        
        if(attr.getLength() > 0)
            out.write(" maxLength="+attr.getLength());

        if(attr.getSize() > 0)
            out.write(" size="+attr.getSize());
                
        if(getValue() != null) {
            out.write(" value='");
            out.write(MASK);
            out.write("'");
        }

        if(!attr.isEnabled())
            out.write(" disabled");

        out.write(">");
    }

    /**
     * Overriding this changes the type of both inputs, because writeInput uses it for each one.
     */
    protected String getInputType() {
        return "password";
    }
}
