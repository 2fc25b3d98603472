/*
 * Callback a model invokes after a change such as a column insertion.
 */
package com.it.hbean.html;

public interface HtmlTableModelListener {
	public void tableChanged(HtmlTableModelEvent e);
}
