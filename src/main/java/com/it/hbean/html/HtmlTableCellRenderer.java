/*
 * Builds the td cell for one value; row is -1 for headers.
 */
package com.it.hbean.html;

public interface HtmlTableCellRenderer {
	public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column);
}
