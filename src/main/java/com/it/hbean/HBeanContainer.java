/*
 * Singleton that turns prototype definitions into per-request HBean objects. setConfiguration
 * fills the static loader, label resolver and properties, and getInstance creates the single
 * container. If no loader was set by then, getInstance installs DefaultPrototypeLoader. getHBean
 * looks up a PrototypeInfo by name, loading and introspecting it once and then caching it.
 * createHBean then copies the prototype's iterators and attributes, and fills each attribute's
 * value, editor, flags, fixed values and scripts through the reflected methods.
 */
package com.it.hbean;

import com.it.hbean.editor.BooleanEditor;
import com.it.hbean.editor.DateEditor;
import com.it.hbean.editor.FloatEditor;
import com.it.hbean.editor.IntegerEditor;
import com.it.hbean.editor.LongEditor;
import com.it.hbean.editor.StringEditor;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

public class HBeanContainer {
	private static PrototypeLoader loader;
	private static Properties properties;
	private static LabelResolver labelResolver;

	/**
	 * Volatile so that the double-checked creation in getInstance publishes a fully built
	 * container to threads that skip the lock.
	 */
	private static volatile HBeanContainer container;

	/**
	 * Prototipos por el nombre que recibe getPrototypeInfo; los métodos que lo usan se sincronizan
	 * en el container, porque lo comparten todas las peticiones.
	 */
	private HashMap cache = new HashMap();
	private Introspector introspector = new Introspector();

	private HBeanContainer() {
	}

	/**
	 * Synchronized on the class, the same lock getInstance takes. When no properties file is
	 * configured, the method returns after setting loader and resolver, so properties loaded by an
	 * earlier call stay in place.
	 */
	public static synchronized void setConfiguration(Configuration  configuration)
	throws ContainerException {
		loader = configuration.getPrototypeLoader();
		labelResolver = configuration.getLabelResolver();
		if (configuration.getPropertiesFile() == null) {
			return;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(configuration.getPropertiesFile());
			properties = new Properties();
			properties.load(fis);
		}
		catch (FileNotFoundException e) {
			throw new ContainerException("No se encontró el fichero de propiedades "+
		                                       configuration.getPropertiesFile());
		}
		catch (IOException e) {
			throw new ContainerException(e.getMessage());
		}
		finally {
			if (fis != null) {
				// Close errors are swallowed so they never replace an exception thrown while
				// loading.
				try { fis.close(); } catch(IOException e1) {}
			}
		}
	}

	public static HBeanContainer getInstance() {
		if (container == null) {
			synchronized (HBeanContainer.class) {
				if (container == null) {
					// A loader set by setConfiguration before this point is kept; otherwise the
					// default one is installed.
					if (loader == null)
						loader = new DefaultPrototypeLoader();
					container = new HBeanContainer();
				}
			}
		}
		return container;
	}

	public String getProperty(String name) {
		// Returns null both when no properties file was loaded and when the key is missing.
		if (properties != null)
			return properties.getProperty(name);
		return null;
	}

	/**
	 * Elimina el cache de prototipos. De este modo, las HBeans que solicitemos
	 * serán creadas y cargadas a partir del PrototypeLoader correspondiente.
	 */
	public synchronized void reset() {
		cache.clear();
	}

	public LabelResolver getLabelResolver() {
		return labelResolver;
	}

	/**
	 * Devuelve el objeto HBean formado por sus atributos.
	 * 
	 * @param target
	 * Descriptor del objeto destino sobre el que vamos a iterar.
	 * @param name
	 * Nombre del prototipo
	 * @return
	 * HBean asociado al prototipo <code>name</code>.
	 */
	public HBean getHBean(HttpServletRequest request, Object target, String name) {
		// The check runs before the prototype lookup, so a wrong target fails without loading or
		// caching anything.
		if (!(target instanceof HBeanDescriptor)) {
			throw new IllegalArgumentException("El objeto no implementa HBeanDescriptor");
		}

		PrototypeInfo pinfo = getPrototypeInfo(name);
		return createHBean(request, (HBeanDescriptor)target, pinfo);
	}

	public synchronized Collection getAllPrototypes() {
		ArrayList prototypeList = new ArrayList();
		// The cache holds only prototypes requested since the last reset, so the result lists just
		// those, in a new list the caller may change.
		for (Iterator iter = cache.values().iterator(); iter.hasNext();) {
			PrototypeInfo pinfo = (PrototypeInfo) iter.next();
			prototypeList.add(pinfo.getPrototype());
		}
		return prototypeList;
	}

	public HBeanPrototype getHBeanPrototype(String targetClassName) {
		return getPrototypeInfo(targetClassName).getPrototype();
	}

	/**
	 * Synchronized so that two requests for an uncached name do not both load and introspect it;
	 * later calls for that name reuse the cached result. The loader is read on each miss, so a
	 * loader set later applies only to names not yet cached.
	 */
	protected synchronized PrototypeInfo getPrototypeInfo(String targetClassName) {
		PrototypeInfo pinfo = (PrototypeInfo) cache.get(targetClassName);
		if (pinfo == null) {
			HBeanPrototype prototype = loader.findPrototype(targetClassName);
			pinfo = introspector.introspect(prototype);
			cache.put(targetClassName, pinfo);
		}
		return pinfo;
	}

	protected HBean createHBean(HttpServletRequest request, HBeanDescriptor target, PrototypeInfo pinfo)
	throws ContainerException {
		Method method;

		// Getters are invoked on the target instance, while enabled, visible, values and javascripts
		// methods are invoked on the descriptor itself.
		Object instance = target.hbeanGetTarget();
		HBeanPrototype prototype = pinfo.getPrototype();
		HBean hbean = new HBean(pinfo.getPrototype().getName(), target.hbeanGetPrimaryKey());
		hbean.setCurrentRequest(request);
		hbean.setTargetClass(prototype.getTargetClass());
		hbean.setTarget(instance);

		// Añadimos los iteradores
		Iterator iter = prototype.getIteratorList().iterator();
		while (iter.hasNext()) {
			AttributeIterator iterator = (AttributeIterator) iter.next();
			// Iterators and attributes are cloned so that per-request settings never alter the
			// cached prototype shared by all requests.
			hbean.addIterator((AttributeIterator)iterator.clone());
		}

		iter = prototype.getAttributeList().iterator();
		while (iter.hasNext()) {
			HBeanAttribute atributoPrototipo = (HBeanAttribute) iter.next();
			HBeanAttribute atributo = (HBeanAttribute) atributoPrototipo.clone();
			atributo.setHBean(hbean);
			method = pinfo.getReadMethod(atributoPrototipo.getName());
			// Only the read method is required; the enabled, visible, values and javascripts
			// methods are optional and skipped when absent.
			if (method == null) {
				throw new ContainerException("No existe el método "+
				                                   "'get' para el atributo "+ atributoPrototipo.getName());
			}

			// Si ya se especificó el editor en el prototipo no se busca
			if (atributoPrototipo.getEditorClass() == null) {
				// The editor comes from the getter's return type: an int getter gets
				// IntegerEditor, while a double getter gets null.
				atributo.setEditorClass(findEditorClass(method.getReturnType()));
			}

			try {
				atributo.setValue(method.invoke(instance, null));
			}
			catch (Exception e) {
				throw new ContainerException(e);
			}

			method = pinfo.getEnabledMethod(atributoPrototipo.getName());
			if (method != null) {
				try {
					// The descriptor method must return a Boolean; any other type fails the cast
					// and is rethrown as ContainerException.
					atributo.setEnabled(((Boolean)method.invoke(target, null)).booleanValue());
				}
				catch (Exception e) {
					throw new ContainerException(e);
				}
			}

			method = pinfo.getVisibleMethod(atributoPrototipo.getName());
			if (method != null) {
				try {
					atributo.setVisible(((Boolean)method.invoke(target, null)).booleanValue());
				}
				catch (Exception e) {
					throw new ContainerException(e);
				}
			}

			method = pinfo.getValuesMethod(atributoPrototipo.getName());
			if (method != null) {
				try {
					Value[] values = (Value[])method.invoke(target, null);
					for (int i=0; i<values.length; i++) {
						atributo.addValue(values[i]);
					}
				}
				catch (Exception e) {
					throw new ContainerException(e);
				}
			}

			method = pinfo.getJavascriptsMethod(atributoPrototipo.getName());
			if (method != null) {
				try {
					JavascriptFunction[] jscripts = (JavascriptFunction[])
					                                method.invoke(target, null);
					for (int i=0; i<jscripts.length; i++) {
						atributo.addJavascriptFunction(jscripts[i]);
					}
				}
				catch (Exception e) {
					// Unlike the other branches, only the message of the cause is kept here.
					throw new ContainerException(e.getMessage());
				}
			}

			hbean.addAttribute(atributo);
		}
		return hbean;
	}

	/**
	 * Checks run top to bottom, and each matches a wrapper or its primitive. Date uses
	 * isAssignableFrom, so subclasses such as java.sql.Timestamp also get DateEditor. Any other
	 * type, for example Double, returns null.
	 */
	protected Class findEditorClass(Class fieldClass) {
		if (fieldClass.equals(String.class)) {
			return StringEditor.class;
		} else if ((fieldClass.equals(Boolean.class) ||
		            fieldClass.equals(boolean.class))) {
			return BooleanEditor.class;
		} else if (fieldClass.equals(Integer.class) ||
				   fieldClass.equals(int.class)) {
			return IntegerEditor.class;
		} else if (fieldClass.equals(Long.class) ||
		           fieldClass.equals(long.class)) {
			return LongEditor.class;
		} else if (fieldClass.equals(Float.class) ||
		           fieldClass.equals(float.class)) {
			return FloatEditor.class;
		} else if (Date.class.isAssignableFrom(fieldClass)) {
			return DateEditor.class;
		} else {
			return null;
		}
	}

}
