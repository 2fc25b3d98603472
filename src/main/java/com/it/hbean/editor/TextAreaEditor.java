/*
 * Renders the value inside a textarea element instead of an input. The text is escaped first so it
 * cannot end the element early. Submission still goes through StringEditor.setAsText.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;

/**
 * Editor para entrada de texto.
 * O formato de um textarea é o mesmo de um StringEditor.
 */
public class TextAreaEditor extends StringEditor {

    protected void writeHtml(StringWriter out) {
        HBeanAttribute attr = getHBeanAttribute();
        out.write("<textarea");
        writeHtmlAttributes(out);
        out.write(" name='");
        out.write(attr.getHTMLFormId());
        out.write("'");
        
        if(!attr.isEnabled())
            out.write(" disabled");
        out.write(">\n");
        
        if(getValue() != null)
            out.write(escapeHtml(getValue().toString()));

        out.write("</textarea>\n");
    }

    private static String escapeHtml(String text) {
        // "&" is replaced first. Doing it later would turn the "&lt;" just produced into
        // "&amp;lt;".
        return text.replaceAll("&", "&amp;")
                   .replaceAll("<", "&lt;")
                   .replaceAll(">", "&gt;")
                   .replaceAll("'", "&#39;");
    }

}
