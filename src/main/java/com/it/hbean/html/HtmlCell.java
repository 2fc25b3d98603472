/*
 * Wraps another component's HTML in a td element carrying this cell's own attributes; the inner
 * HTML is written unescaped, and a null component gives an empty cell.
 */
package com.it.hbean.html;

import java.io.StringWriter;

public class HtmlCell extends DefaultHtmlComponent {

	/**
	 * Renders as nothing at all, not even an empty td.
	 */
	public final static HtmlCell EMPTY = new HtmlCell() {
		public String getHtml() {
			return "";
		}
	};

	private HtmlComponent component;

	public HtmlCell() {
	}

	public HtmlCell(HtmlComponent component) {
		this.component = component;
	}

	public void setComponent(HtmlComponent component) {
		this.component = component;
	}

	public HtmlComponent getComponent() {
		return component;
	}

	public String getHtml() {
		StringWriter out = new StringWriter();
		out.write("<td");
		writeHtmlAttributes(out);
		out.write(">\n");
		addCellContent(out);
		out.write("\n</td>\n");
		return out.toString();
	}

	protected void addCellContent(StringWriter out) {
		if (component != null)
			out.write(component.getHtml());
	}
}
