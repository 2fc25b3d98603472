package com.it.hbean;

/**
 * Esta excepción se lanza cuando no se encuentra el prototipo para un objeto
 * de una clase dada.
 */
public class PrototypeNotFoundException extends RuntimeException {
	public PrototypeNotFoundException() {
		super();
	}

	/**
	 * Unchecked, so loader methods may throw it without callers declaring it.
	 */
	public PrototypeNotFoundException(String msg) {
		super(msg);
	}
}
