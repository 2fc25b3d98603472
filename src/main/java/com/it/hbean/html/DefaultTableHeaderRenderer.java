/*
 * Renders a column header value as an escaped text cell, adding the configured CSS class plus the
 * width and alignment of the table's matching HtmlTableColumn.
 */
package com.it.hbean.html;

import javax.swing.text.html.HTML;

public class DefaultTableHeaderRenderer implements HtmlTableCellRenderer {

	private String cssClass;

	public DefaultTableHeaderRenderer() {
		this(null);
	}

	public DefaultTableHeaderRenderer(String cssClass) {
		this.cssClass = cssClass;
	}

	public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column) {
		// value must be non-null; its text is entity-escaped before being wrapped in the cell.
		HtmlCell cell = new HtmlCell(new DefaultHtmlComponent(escapeText(value.toString())));
		if (cssClass != null)
			cell.setHtmlAttribute(HTML.Attribute.CLASS, cssClass);
		HtmlTableColumn tableColumn = table.getColumn(column);
		// -1 means no width; any other value is a percentage, e.g. 25 yields width 25%.
		if (tableColumn.getWidth() > -1)
			cell.setHtmlAttribute(HTML.Attribute.WIDTH, tableColumn.getWidth() + "%");
		if (tableColumn.getAlign() != null)
			cell.setHtmlAttribute(HTML.Attribute.ALIGN, tableColumn.getAlign());
		return cell;
	}

	private static String escapeText(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
