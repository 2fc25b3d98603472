/*
 * Collects attributes and writes one JavaScript function that returns true only if every
 * validation call of the visible, enabled attributes returns true.
 */
package com.it.hbean;

import java.util.ArrayList;
import java.util.Iterator;

public class JavascriptCoder {
	private ArrayList attributeList = new ArrayList();

	public JavascriptCoder() {
	}

	public void addValidation(HBeanAttribute attr) {
		attributeList.add(attr);
	}

	public void addValidation(Iterator iter) {
		while (iter.hasNext())
			attributeList.add((HBeanAttribute) iter.next());
	}

	public String getValidationJS(String functionName) {
		StringBuffer buff = new StringBuffer();
		buff.append("function ").append(functionName).append("() {");
		// Starting with true lets every check be prefixed by &&; with no checks, the function
		// simply returns true.
		buff.append("\n\tif (true ");
		HBeanAttribute attr;
		for (Iterator iter = attributeList.iterator(); iter.hasNext();) {
			attr = (HBeanAttribute) iter.next();
			// Attributes with a null function list are skipped, and calls appear in the order the
			// attributes were added.
			if (attr.isVisible() && attr.isEnabled() &&
			    attr.getJavascriptFunctionList() != null) {
				for (Iterator iter1 = attr.getJavascriptFunctionList().iterator(); iter1.hasNext();) {
					JavascriptFunction jsf = (JavascriptFunction)iter1.next();
					buff.append("\n\t\t && ");
					buff.append(Compiler.compile(attr, jsf.getJS(attr.getHTMLFormId())));
				}
			}
		}
		buff.append(")");
		buff.append("\n\t\t return true");
		buff.append("\n\treturn false;\n");
		buff.append("}");
		return buff.toString();
	}
}
