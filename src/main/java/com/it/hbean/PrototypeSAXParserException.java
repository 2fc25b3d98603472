package com.it.hbean;

/**
 * Se produce cuando no es posible leer un prototipo desde su fichero XML.
 */
public class PrototypeSAXParserException extends Exception {
	public PrototypeSAXParserException(String msg) {
		super(msg);
	}

	/**
	 * parse uses this form, keeping the underlying exception as the cause.
	 */
	public PrototypeSAXParserException(String msg, Throwable t) {
		super(msg, t);
	}
}
