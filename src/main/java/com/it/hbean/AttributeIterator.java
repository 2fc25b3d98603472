package com.it.hbean;

/**
 * Un iterador de atributos
 *
 */
public class AttributeIterator implements Cloneable {
  private String name;
  private java.util.ArrayList itemList = new java.util.ArrayList();

  /** Crea el iterador con el nombre de la propiedad en la que itera */
  public AttributeIterator(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /** Agrega un item */
  public void addItem(IteratorItem iterItem) {
    // Items keep insertion order; duplicates and null are accepted.
    itemList.add(iterItem);
  }

  public java.util.List getItemList() {
    return itemList;
  }

  /** Hace un clon */
  public Object clone() {
    // El clon tiene su propia lista de items
    Object obj = null;
    try {
      obj = super.clone();
      ((AttributeIterator) obj).itemList = (java.util.ArrayList) itemList.clone();
    } catch (CloneNotSupportedException ex) {
      // nunca deberia ocurrir
    }
    return obj;
  }
}
