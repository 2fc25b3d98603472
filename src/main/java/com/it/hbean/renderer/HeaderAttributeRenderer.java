/*
 * Renders table header cells, replacing a column name with the display name of the matching
 * attribute in a named prototype. The prototype is looked up once, in the constructor, from the
 * HBeanContainer singleton, and is reused for every header cell drawn afterwards.
 */
package com.it.hbean.renderer;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.HBeanContainer;
import com.it.hbean.HBeanPrototype;
import com.it.hbean.html.DefaultHtmlComponent;
import com.it.hbean.html.DefaultTableHeaderRenderer;
import com.it.hbean.html.HtmlCell;
import com.it.hbean.html.HtmlTable;

public class HeaderAttributeRenderer extends DefaultTableHeaderRenderer {

    private HBeanPrototype prototype;

    public HeaderAttributeRenderer(String prototypeName) {
        // With no title given, the base header renderer receives null.
        this(prototypeName, null);
    }

    public HeaderAttributeRenderer(String prototypeName, String title) {
        super(title);

        prototype = HBeanContainer.getInstance().getHBeanPrototype(prototypeName);

        // Failing here makes a wrong prototype name show up when the renderer is built, not later
        // when the table is drawn.
        if (prototype == null) {
            throw new IllegalArgumentException("no se encontro el prototipo \'" + prototypeName + "\'");
        }

    }

    public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column) {

        HtmlCell cell = super.getTableCellRendererComponent(table, value, row, column);

        // The base cell is kept as it is for null values and for names the prototype does not know
        // (index -1). For example, a column "fecha" changes only if the prototype has an attribute
        // named "fecha".
        if (value != null) {
            int idx = this.prototype.getIndexAttribute(value.toString());

            if (idx > -1) {
                HBeanAttribute hba = prototype.getAttributeAt(idx);
                cell.setComponent(new DefaultHtmlComponent(hba.getDisplayName()));
            }

        }

        return cell;
    }

}
