/*
 * Renders one checkbox input per row. Every checkbox takes the constructor's name and uses the
 * cell value as its value, so a submitted form lists the selected rows. A single cell instance is
 * reused, and its HTML attributes are cleared on each call.
 */
package com.it.hbean.renderer;

import com.it.hbean.html.DefaultHtmlComponent;
import com.it.hbean.html.HtmlCell;
import com.it.hbean.html.HtmlTable;
import com.it.hbean.html.HtmlTableCellRenderer;

public class SelectRowRenderer implements HtmlTableCellRenderer {

    /**
     * Form field name shared by every checkbox, so the request returns all checked values under
     * one parameter.
     */
    private String name;
    private String checkBoxClass;
    private HtmlCell cell = new HtmlCell();

    public SelectRowRenderer(String name, String checkBoxClass) {
        this.name = name;
        this.checkBoxClass = checkBoxClass;
    }

    public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column) {

        // la celda se devuelve sin la clase que HtmlTable puso en la fila anterior
        cell.setHtmlAttributes(null);

        StringBuffer buffer = new StringBuffer();

        buffer.append("<input");

        // The class attribute is written only when a CSS class was given.
        if (checkBoxClass != null) {
            buffer.append(" class=\'" + checkBoxClass + "\'");
        }

        buffer.append(" type=\'checkbox\' name=\'");
        buffer.append(name);
        buffer.append("\' value=\'");
        // A null value gives an empty value attribute, value=''.
        buffer.append(value == null ? "" : value.toString());
        buffer.append("\'>");

        cell.setComponent(new DefaultHtmlComponent(buffer.toString()));

        return cell;

    }

}
