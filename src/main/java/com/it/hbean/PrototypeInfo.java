/*
 * Maps each attribute of one prototype to its reflected read, write, visible, enabled, values and
 * javascripts methods. Introspector fills it and HBeanContainer.createHBean reads it. All six
 * kinds share one map keyed by kind and attribute name.
 */
package com.it.hbean;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Mantiene la información necesaria de los métodos
 * para leer, escribir y determinar la visibilidad del atributo.
 */
public class PrototypeInfo {
	private HBeanPrototype prototype;
	private HashMap methodMap = new HashMap();

	public PrototypeInfo(HBeanPrototype prototype) {
		this.prototype = prototype;
	}

	public HBeanPrototype getPrototype() {
		return prototype;
	}

	/**
	 * Each getter returns null when no method of that kind was recorded; createHBean treats a
	 * missing read method as an error and the other kinds as optional.
	 */
	public Method getWriteMethod(String attributeName) {
		return (Method)methodMap.get(getKey("write", attributeName));
	}
	/**
	 * Adding a method for a kind and attribute already present replaces the earlier one.
	 */
	public void addWriteMethod(Method method, String attributeName) {
		methodMap.put(getKey("write", attributeName), method);
	}

	public Method getReadMethod(String attributeName) {
		return (Method)methodMap.get(getKey("read", attributeName));
	}
	public void addReadMethod(Method method, String attributeName) {
		methodMap.put(getKey("read", attributeName), method);
	}

	public Method getVisibleMethod(String attributeName) {
		return (Method)methodMap.get(getKey("visible", attributeName));
	}
	public void addVisibleMethod(Method method, String attributeName) {
		methodMap.put(getKey("visible", attributeName), method);
	}

	public Method getEnabledMethod(String attributeName) {
		return (Method)methodMap.get(getKey("enabled", attributeName));
	}
	public void addEnabledMethod(Method method, String attributeName) {
		methodMap.put(getKey("enabled", attributeName), method);
	}

	public Method getValuesMethod(String attributeName) {
		return (Method)methodMap.get(getKey("values", attributeName));
	}
	public void addValuesMethod(Method method, String attributeName) {
		methodMap.put(getKey("values", attributeName), method);
	}

	public Method getJavascriptsMethod(String attributeName) {
		return (Method)methodMap.get(getKey("javascripts", attributeName));
	}
	public void addJavascriptsMethod(Method method, String attributeName) {
		methodMap.put(getKey("javascripts", attributeName), method);
	}

	/**
	 * For example, the read method of attribute Name is stored under read@Name.
	 */
	private String getKey(String methodType, String attributeName) {
		return methodType + "@" + attributeName;
	}
}
