/*
 * Describes one JavaScript validation call and renders it as text, with the form field id as its
 * first quoted argument.
 */
package com.it.hbean;

import java.util.ArrayList;
import java.util.List;

public class JavascriptFunction implements Cloneable {
	private ArrayList paramList = new ArrayList();
	private String functionName;

	public void setFunctionName(String functionName) {
		this.functionName = functionName;
	}

	public String getFunctionName() {
		return this.functionName;
	}

	/**
	 * Añade un parámetro a la función de validación.
	 */
	public void addParam(String param) {
		paramList.add(replaceQuotes(param));
	}

	protected List getParamList() {
		return paramList;
	}

	public String getJS(String htmlFormId) {
		StringBuffer buff = new StringBuffer();
		// For example, name checkLen, id f1 and params 3 and a"b give checkLen("f1","3","a'b").
		buff.append(getFunctionName()).append("(\"").append(htmlFormId).append("\"");
		for (int i=0; i<paramList.size(); i++) {
			buff.append(",\"").append(paramList.get(i)).append("\"");
		}
		buff.append(")");
		return buff.toString();
	}

	protected String replaceQuotes(String param) {
		if (param != null) {
			// Double quotes become single quotes so a parameter cannot end its double-quoted
			// string early; a null parameter stays null.
			param = param.replace('"','\'');
		}
		return param;
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		}
		catch (CloneNotSupportedException e) {
		}
		return obj;
	}
}
