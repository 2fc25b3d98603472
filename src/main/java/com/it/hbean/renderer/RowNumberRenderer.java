package com.it.hbean.renderer;

import com.it.hbean.html.DefaultHtmlComponent;
import com.it.hbean.html.HtmlCell;
import com.it.hbean.html.HtmlTable;
import com.it.hbean.html.HtmlTableCellRenderer;

/**
 * One cell and component are reused on every call, so each returned cell holds its content only
 * until the next render.
 */
public class RowNumberRenderer implements HtmlTableCellRenderer {

    protected HtmlCell cell = new HtmlCell();
    protected DefaultHtmlComponent component = new DefaultHtmlComponent();

    public RowNumberRenderer() {
        cell.setComponent(component);
    }

    public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column) {
        // la celda se devuelve sin la clase que HtmlTable puso en la fila anterior
        cell.setHtmlAttributes(null);
        // Rows are zero-based, so row 0 is shown as 1.
        component.setHtml("" + (row + 1));
        return cell;
    }

}
