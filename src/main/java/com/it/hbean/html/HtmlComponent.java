/*
 * Anything that can render itself as an HTML fragment string.
 */
package com.it.hbean.html;

public interface HtmlComponent {
	public String getHtml();
}
