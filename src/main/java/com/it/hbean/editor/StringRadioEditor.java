/*
 * Renders the attribute's value list as an HTML table of radio inputs that share one form name, so
 * the browser submits the name of the single chosen option. Table and cell markup come from the
 * TABLE_ATTS, TD_EVEN_ATTS and TD_ODD_ATTS properties. ALIGN set to horizontal puts all cells in
 * one row; any other value gives one row per option, and vertical is the default. writeInput
 * relies on isChecked and getInputType, which StringCheckboxEditor overrides to reuse this layout
 * for checkboxes.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.Value;

import java.io.StringWriter;
import java.util.Iterator;

/**
 * Editor para seleção de um dos opções de um grupo.
 */
public class StringRadioEditor extends StringEditor {
    public static final String TABLE_ATTS = "TABLE_ATTS";
    public static final String TD_ODD_ATTS = "TD_ODD_ATTS";
    public static final String TD_EVEN_ATTS = "TD_EVEN_ATTS";
    public static final String ALIGN = "ALIGN";
    public static final String HORIZONTAL_ALIGN = "horizontal";
    public static final String VERTICAL_ALIGN = "vertical";

    /**
     * Defaults are a table with zero spacing and 4-pixel padding, plus vertical layout. The
     * constructor sets no TD properties.
     */
    public StringRadioEditor() {
        setProperty(TABLE_ATTS, "cellspacing='0' cellpadding='4'");
        setProperty(ALIGN, VERTICAL_ALIGN);
    }

    public String[] getPropertiesName() {
        String[] propArray = {TABLE_ATTS, TD_ODD_ATTS, TD_EVEN_ATTS};
        return propArray;
    }
    
    protected void writeHtml(StringWriter out) {
        HBeanAttribute attr = getHBeanAttribute();
        out.write("<table");
        writeHtmlProperty(TABLE_ATTS, out);
        out.write(">\n");
        
        // With no value list, only an empty table is written.
        if (attr.getValueList() != null) {
            boolean first = true;
            if (HORIZONTAL_ALIGN.equals(getProperty(ALIGN))) {
                out.write("<tr>\n");
                Iterator iter = attr.getValueList().iterator();
                while (iter.hasNext()) {
                    out.write("<td");
                    // The first cell takes TD_EVEN_ATTS and the flag flips after each cell. Three
                    // options get EVEN, ODD, EVEN.
                    if (first) {
                        writeHtmlProperty(TD_EVEN_ATTS, out);
                    } else {
                        writeHtmlProperty(TD_ODD_ATTS, out);
                    }
                    out.write(">");
                    
                    Value v = (Value)iter.next();
                    writeInput(v, out);
                    out.write("</td>\n");
                    first = !first;
                }
                out.write("</tr>\n");
            } else {
                Iterator iter = attr.getValueList().iterator();
                while (iter.hasNext()) {
                    out.write("<tr><td");
                    if (first) {
                        writeHtmlProperty(TD_EVEN_ATTS, out);
                    } else {
                        writeHtmlProperty(TD_ODD_ATTS, out);
                    }
                    out.write(">");
                    
                    Value v = (Value)iter.next();
                    writeInput(v, out);
                    out.write("</td></tr>\n");
                    first = !first;
                }
            }
        }
        
        out.write("</table>\n");
    }
    
    protected void writeInput(Value value, StringWriter out) {
        HBeanAttribute attr = getHBeanAttribute();
        
        // The label is the value's display text, falling back to its name when that text is null.
        String text = value.getValue();
        if(text==null) text = value.getName();

        out.write("<input type='" + getInputType() + "'");
        writeHtmlAttributes(out);
        out.write(" name='" + attr.getHTMLFormId() + "'");
        if(!attr.isEnabled()) {
            out.write(" disabled");   
        }
        // Checking goes by name, not by label. The value attribute also carries the name, so a
        // submitted choice matches on the next render.
        if(isChecked(value.getName())) {
            out.write(" checked");
        }
        // A null name is written as an empty value.
        if(value.getName() != null)
            out.write(" value='" + value.getName() + "'");
        else
            out.write(" value=''");
        
        out.write(">" + text);
    }
    
    /**
     * The stored string must equal the option name exactly. A null value checks nothing.
     */
    protected boolean isChecked(String name) {
        if(getValue()==null)
            return false;
        return getValue().toString().equals(name);
    }

    protected String getInputType() {
        return "radio";
    }
}
