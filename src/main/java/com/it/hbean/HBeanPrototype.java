/*
 * Holds the definition of one HBean: its name, its target and descriptor classes, and ordered
 * lists of attributes and iterators. Attributes are found by name with a linear scan. For a named
 * iterator, getAttributeIterator builds copies of the listed attributes with the item's overrides
 * applied.
 */
package com.it.hbean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HBeanPrototype {
	private Class targetClass;
	private Class descriptorClass;
	private ArrayList attributeList = new ArrayList();
	private ArrayList iteratorList = new ArrayList();
	private String name;

	public HBeanPrototype(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Rejects any class that does not implement HBeanDescriptor, so a stored descriptor class
	 * always implements it.
	 */
	public void setDescriptorClass(Class descriptorClass) {
		if (!HBeanDescriptor.class.isAssignableFrom(descriptorClass))
			throw new IllegalArgumentException("La clase no implementa la interficie 'HBeanDescriptor'");
		this.descriptorClass = descriptorClass;
	}

	public Class getDescriptorClass() {
		return this.descriptorClass;
	}

	public void setTargetClass(Class targetClass) {
		this.targetClass = targetClass;
	}

	public Class getTargetClass() {
		return this.targetClass;
	}

	/**
	 * Returns the live list, so changes made by callers alter the prototype itself.
	 */
	public List getAttributeList() {
		return attributeList;
	}

	public void addAttribute(HBeanAttribute attribute) {
		attributeList.add(attribute);
	}

	/**
	 * A missing name is ignored; with duplicate names, only the first is removed.
	 */
	public void removeAttribute(String name) {
		int index = getIndexAttribute(name);
		if (index >= 0)
			attributeList.remove(index);
	}

	public HBeanAttribute getAttribute(String name)
	throws AttributeNotFoundException {
		if (getIndexAttribute(name) == -1)
			throw new AttributeNotFoundException("El atributo " + name + " no existe en la clase " + getTargetClass());
		return getAttributeAt(getIndexAttribute(name));
	}

	public List getIteratorList() {
		return iteratorList;
	}

	/**
	 * Devuelve la lista de atributos de un iterador
	 */
	public Iterator getAttributeIterator(String iteratorName) {
		// Comprobamos si es el caso de un campo simple ( sin iteradores )
		if (iteratorName == null )
			return getAttributeList().iterator();

		AttributeIterator iterator = getIteratorByName(iteratorName);
		if (iterator == null)
			throw new IllegalStateException("Iterador "+iteratorName + " no existe en prototipo " + getName());

		// Items naming attributes the prototype lacks are dropped, so the result may be shorter
		// than the item list. Each kept entry is a clone, so the overrides below never reach the
		// prototype.
		ArrayList list = new ArrayList();

		// Recorremos los elementos del iterador
		for (Iterator iter = iterator.getItemList().iterator();
		     iter.hasNext();) {
			IteratorItem item = (IteratorItem)iter.next();

			try {
				HBeanAttribute itemAtr = getAttribute(item.attributeName);
				itemAtr = (HBeanAttribute)itemAtr.clone();
				// A null override keeps the attribute's own value; for example, an item with size
				// 20 and a null length changes only the size.
				if (item.enabled != null)
					itemAtr.setEnabled(item.enabled.booleanValue());
				if (item.size != null)
					itemAtr.setSize(item.size.intValue());
				if (item.length != null)
					itemAtr.setLength(item.length.intValue());

				list.add(itemAtr);
			}
			catch (AttributeNotFoundException e) {
				// Como ese atributo no existe en la lista de atributos del prototipo
				// no hacemos nada
			}
		}
		return list.iterator();
	}

	private AttributeIterator getIteratorByName(String iterator) {
		AttributeIterator iter;
		for (Iterator it = iteratorList.iterator(); it.hasNext();) {
			iter = (AttributeIterator) it.next();
			if (iterator.equals(iter.getName()))
				return iter;
		}
		return null;
	}

	public void addIterator(AttributeIterator iterator) {
		iteratorList.add(iterator);
	}

	/**
	 * Returns the first match, or -1 when there is none; names compare with equals and are
	 * case-sensitive.
	 */
	public int getIndexAttribute(String name) {
		for (int i=0; i<attributeList.size(); i++) {
			if (((HBeanAttribute)attributeList.get(i)).getName().equals(name))
				return i;
		}
		return -1;
	}

	public HBeanAttribute getAttributeAt(int index) {
		// A negative index yields null, while an index past the end throws
		// IndexOutOfBoundsException from the list.
		if (index < 0)
			return null;
		return (HBeanAttribute)attributeList.get(index);
	}

}
