/*
 * Table data read by row and column index, with listeners that can be told of column insertions.
 */
package com.it.hbean.html;

public interface HtmlTableModel {
	public Object getValueAt(int row, int column);

	public int getRowCount();

	public int getColumnCount();

	public String getColumnName(int column);

	public void addHtmlTableModelListener(HtmlTableModelListener listener);

	public void removeHtmlTableModelListener(HtmlTableModelListener listener);
}
