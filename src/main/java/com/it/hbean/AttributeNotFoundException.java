package com.it.hbean;

/**
 * Se produce cuando no es posible encontrar un atributo. Puede que el objeto que contiene el atributo no sea un HBean Raro !!!. Puede que el
 * objeto en cuestión sea de otra clase o incluso primitivo en caso de un alista de valores.
 *
 */
public class AttributeNotFoundException extends Exception {
  /**
   * Checked exception, so callers of getAttribute must catch or declare it.
   */
  public AttributeNotFoundException() {
    super();
  }

  public AttributeNotFoundException(String msg) {
    super(msg);
  }
}
