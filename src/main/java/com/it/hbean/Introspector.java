package com.it.hbean;

import java.lang.reflect.Method;
import java.util.Iterator;

/**
 * Builds the per-attribute method table by name convention; the attribute name is appended as is,
 * so its capitalization must match the methods.
 */
public class Introspector {
	/**
	 * Analiza el prototipo para generar la información de
	 * los diferentes métodos.
	 */
	public PrototypeInfo introspect(HBeanPrototype prototype) {
		// Convenciones de nombres:
		// 1. Deben tener la misma propiedad en la clase destino y en la HBean
		// 2. Debe existir el método 'get' /boolean 'is'
		// 3. Debe existir el método 'set' con el mismo tipo que el 'get'
		// 4. Si queremos utilizar valores prefijados, se necesita crear un
		//     método en el descriptor para cada propiedad de la HBean. Ese
		//     método se llamará 'hbeanGetNombreValues'
		PrototypeInfo pinfo = new PrototypeInfo(prototype);
		Class targetClass = prototype.getTargetClass();
		Class descriptorClass = prototype.getDescriptorClass();

		for (Iterator iter = prototype.getAttributeList().iterator();
		     iter.hasNext();) {
			HBeanAttribute attr = (HBeanAttribute) iter.next();
			String visibleMethodName = "hbeanIs" + attr.getName() + "Visible";
			String enabledMethodName = "hbeanIs" + attr.getName() + "Enabled";
			String valuesMethodName = "hbeanGet" + attr.getName() + "Values";
			String javascriptsMethodName = "hbeanGet" + attr.getName() + "Javascripts";
			String getMethodName = "get" + attr.getName();
			String isMethodName = "is" + attr.getName();
			String setMethodName = "set" + attr.getName();
			Method method;

			method = findMethod(visibleMethodName, descriptorClass);
			if (method != null)
				pinfo.addVisibleMethod(method, attr.getName());

			method = findMethod(enabledMethodName, descriptorClass);
			if (method != null)
				pinfo.addEnabledMethod(method, attr.getName());

			method = findMethod(valuesMethodName, descriptorClass);
			if (method != null)
				pinfo.addValuesMethod(method, attr.getName());

			method = findMethod(javascriptsMethodName, descriptorClass);
			if (method != null)
				pinfo.addJavascriptsMethod(method, attr.getName());

			// 'is' is tried before 'get', so when both exist the 'is' method becomes the read
			// method.
			method = findMethod(isMethodName, targetClass);
			if (method == null)
				method = findMethod(getMethodName, targetClass);
			Class fieldClass = null;
			if (method != null) {
				pinfo.addReadMethod(method, attr.getName());
				fieldClass = method.getReturnType();
			}

			if (fieldClass != null) {
				// The setter must take exactly the read method's return type; otherwise no write
				// method is recorded.
				method = findMethod(setMethodName, targetClass, new Class[]{fieldClass});
				if (method != null)
					pinfo.addWriteMethod(method, attr.getName());
			}
		}
		return pinfo;
	}

	/**
	 * Public no-argument methods only; any lookup failure, including a null class, gives null.
	 */
	private Method findMethod(String methodName, Class targetClass) {
		try {
			return targetClass.getMethod(methodName);
		}
		catch (Exception e) {
			return null;
		}
	}

	private Method findMethod(String methodName, Class targetClass, Class[] types) {
		try {
			return targetClass.getMethod(methodName, types);
		}
		catch (Exception e) {
			return null;
		}
	}
}
