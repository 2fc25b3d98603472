/*
 * Renders a cell whose value is an HBeanAttribute as a centered cell that shows the attribute's
 * editor. A null value gets the shared empty cell instead.
 */
package com.it.hbean.renderer;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.html.HtmlCell;
import com.it.hbean.html.HtmlTable;
import com.it.hbean.html.HtmlTableCellRenderer;

import javax.swing.text.html.HTML;

public class HBeanAttributeRenderer implements HtmlTableCellRenderer {

    /**
     * A non-null value must be an HBeanAttribute or the cast fails. A new cell is built on each
     * call, so the ALIGN attribute set here stays on this cell only.
     */
    public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column) {

        if (value != null) {
            HBeanAttribute hba = (HBeanAttribute)value;
            HtmlCell cell = new HtmlCell(hba.getEditor());
            cell.setHtmlAttribute(HTML.Attribute.ALIGN, "center");
            return cell;
        } else {
            return HtmlCell.EMPTY;
        }
    }

}
