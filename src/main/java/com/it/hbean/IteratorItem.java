/*
 * Per-attribute overrides used by an attribute iterator. A null enabled, length or size keeps the
 * attribute's own value, while the four-argument constructor sets all three.
 */
package com.it.hbean;

public class IteratorItem implements Cloneable {
	public String attributeName;
	public Boolean enabled;
	public Integer length;
	public Integer size;

	public IteratorItem() {
	}

	public IteratorItem(String attrName, boolean enabled, int length, int size) {
		this.attributeName = attrName;
		this.enabled = new Boolean(enabled);
		this.length = new Integer(length);
		this.size = new Integer(size);
	}

	public Object clone() {
		Object obj = null;
		try {
			obj = super.clone();
		}
		catch(CloneNotSupportedException e) {
		}
		return obj;
	}
}
