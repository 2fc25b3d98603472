package com.it.hbean;

import java.lang.reflect.Method;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * Escribe en el objeto destino lo que se envió en el formulario: lo contrario de pintar el HBean.
 */
public class Setter {
	private HttpServletRequest request;

	public Setter(HttpServletRequest request) {
		this.request = request;
	}

	/**
	 * Pasa a cada editor el texto recibido y escribe el nuevo valor con el método 'set' del destino.
	 * Solo se escriben los atributos habilitados, visibles y con método 'set'.
	 * @param iteratorName el iterador, o null para todos los atributos
	 * @throws IllegalArgumentException si un editor no acepta el texto recibido
	 */
	public void set(String prototypeName, String iteratorName, Object target) {
		// The HBean is built from the descriptor, so enabled and visible already reflect the
		// prototype, the iterator and the descriptor methods.
		HBeanContainer container = HBeanContainer.getInstance();
		HBean hbean = container.getHBean(request, target, prototypeName);
		PrototypeInfo pinfo = container.getPrototypeInfo(prototypeName);

		for (Iterator iter = hbean.getAttributeIterator(iteratorName); iter.hasNext();) {
			HBeanAttribute attr = (HBeanAttribute) iter.next();
			Method method = pinfo.getWriteMethod(attr.getName());
			// Disabled attributes, invisible ones and those without a 'set' method keep the
			// target's current value, as with Secreto and Nota.
			if (!attr.isEnabled() || !attr.isVisible() || method == null)
				continue;

			// A parameter that was not sent reaches the editor as null; for a checkbox that means
			// false. An editor rejection stops the loop, and attributes written before it stay
			// written.
			attr.getEditor().setAsText(request.getParameterValues(attr.getHTMLFormId()));
			try {
				method.invoke(hbean.getTarget(), new Object[]{attr.getValue()});
			}
			catch (Exception e) {
				// Exceptions thrown by the setter arrive wrapped by reflection and are wrapped
				// again here.
				throw new ContainerException(e);
			}
		}
	}
}
