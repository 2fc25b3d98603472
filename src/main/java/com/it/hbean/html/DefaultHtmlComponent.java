/*
 * Holds a raw HTML string plus a lazily created map of HTML attributes, which subclasses write
 * into their opening tag through writeHtmlAttributes. The map stays null until the first put, so
 * readers treat null as meaning no attributes. setHtmlAttributes replaces the map with the
 * caller's own map instance.
 */
package com.it.hbean.html;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.text.html.HTML;

public class DefaultHtmlComponent implements HtmlComponent {

	private String html;
	private HashMap htmlAttributes;

	public DefaultHtmlComponent() {
	}

	public DefaultHtmlComponent(String html) {
		setHtml(html);
	}

	public void setHtml(String html) {
		this.html = html;
	}

	/**
	 * Returns the empty string instead of null when no HTML was set, so callers can concatenate
	 * the result directly.
	 */
	public String getHtml() {
		if (html == null)
			return "";
		return html;
	}

	public void setHtmlAttribute(String key, String value) {
		getHtmlAttributesMap().put(key, value);
	}

	public void setHtmlAttribute(HTML.Attribute attribute, String value) {
		if (attribute == null)
			return;
		setHtmlAttribute(attribute.toString(), value);
	}

	public void setHtmlAttributes(HashMap map) {
		htmlAttributes = map;
	}

	public void addHtmlAttributes(HashMap map) {
		if (map == null)
			return;
		getHtmlAttributesMap().putAll(map);
	}

	public String getHtmlAttribute(String key) {
		return htmlAttributes == null ? null : (String) htmlAttributes.get(key);
	}

	public String getHtmlAttribute(HTML.Attribute attribute) {
		return (attribute == null) ? null : getHtmlAttribute(attribute.toString());
	}

	public String[] getHtmlAttributeNames() {
		// Returns null, not an empty array, while the map has never been created; the order of the
		// names follows HashMap iteration, not insertion.
		if (htmlAttributes == null)
			return null;
		ArrayList list = new ArrayList();
		for (Object key : htmlAttributes.keySet()) {
			list.add(key);
		}
		return (String[]) list.toArray(new String[0]);
	}

	protected void writeHtmlAttributes(StringWriter out) {
		if (htmlAttributes == null)
			return;
		Set entries = htmlAttributes.entrySet();
		Iterator it = entries.iterator();
		Map.Entry entry;
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			// Each attribute is written as a leading space then name='value'; the single quotes
			// are why escapeAttribute also escapes the apostrophe, and a null value is written as
			// the text null.
			out.write(" " + entry.getKey() + "='" + escapeAttribute(String.valueOf(entry.getValue())) + "'");
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities, e.g. a<b's becomes a&lt;b&#39;s;
	 * text must not be null.
	 */
	protected static String escapeAttribute(String text) {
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

	// --------------------- private methods ------------------------------
	private HashMap getHtmlAttributesMap() {
		if (htmlAttributes == null)
			htmlAttributes = new HashMap();
		return htmlAttributes;
	}
}
