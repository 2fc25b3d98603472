/*
 * Renders the attribute's value list as a select menu with one option per entry. An option is
 * marked selected when its name equals the stored value's string. Each option posts its name and
 * shows its display text, falling back to the name. With no value list, the select is written
 * empty.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.Value;

import java.io.StringWriter;
import java.util.Iterator;

/**
 * Editor para menu de seleção.
 */
public class StringSelectEditor extends StringEditor {

    protected void writeHtml(StringWriter out) {
        HBeanAttribute attr = getHBeanAttribute();
        out.write("<select");
        writeHtmlAttributes(out);
        out.write(" name='" + attr.getHTMLFormId() + "'");
        if(!attr.isEnabled())
            out.write(" disabled");
        out.write(">\n");
        
        if (attr.getValueList() != null) {
            Iterator iter = attr.getValueList().iterator();
            while (iter.hasNext()) {
                Value v = (Value)iter.next();
                String text = v.getValue();
                if(text==null) text = v.getName();
                out.write("<option");
                // Names are compared exactly and case-sensitively. A null stored value selects
                // nothing, so the browser shows its default first option.
                if(getValue() != null && getValue().toString().equals(v.getName())) {
                    out.write(" selected");
                }
                if(v.getName() != null)
                    out.write(" value='" + v.getName() + "'");
                else
                    out.write(" value=''");
                out.write(">" + text);
                out.write("</option>\n");
            }
        }
        
        out.write("</select>\n");
    }
}
