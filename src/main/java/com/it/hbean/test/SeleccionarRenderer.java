/*
 * Renders a checkbox named IdTarea whose value is the cell value, so checked rows submit their ids
 * under one parameter.
 */
package com.it.hbean.test;

import com.it.hbean.html.DefaultHtmlComponent;
import com.it.hbean.html.HtmlCell;
import com.it.hbean.html.HtmlTable;
import com.it.hbean.html.HtmlTableCellRenderer;

public class SeleccionarRenderer implements HtmlTableCellRenderer {

    public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column){

        // A null value returns no cell at all rather than an empty one.
        if (value == null) {
            return null;
        }

        HtmlCell cell = new HtmlCell();

        String checkbox = "<input type='checkbox' name='IdTarea' value='" + value.toString() + "'>";

        cell.setComponent(new DefaultHtmlComponent(checkbox));

        return cell;

    };

}
