/*
 * Builds an HBeanPrototype from a .hbean XML document by acting as the SAX handler for its own
 * parse call. parse creates the prototype, and the SAX parser then calls startElement, characters
 * and endElement in document order. The handler keeps the most recently opened attribute,
 * javascript function and iterator in fields, so value, javascript, html, property, param and item
 * children attach to that parent. The helper methods throw SAXException when a required attribute
 * is missing, a class cannot be loaded or a number is malformed. parse wraps every such failure
 * with the prototype name. Only prototype is replaced at the start of parse; the other fields keep
 * whatever the previous element or run left in them.
 */
package com.it.hbean;

import java.util.HashMap;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lee un prototipo desde su fichero XML (.hbean):
 * <pre>
 * &lt;hbean target="clase" descriptor="clase"&gt;
 *   &lt;attribute name="Horas" displayName="" description="" editor="clase" size="" length="" enabled="" visible=""&gt;
 *     &lt;value name="0" value="Alfa"/&gt;
 *     &lt;javascript function="validarNumero"&gt;&lt;param&gt;${Horas.DisplayName}&lt;/param&gt;&lt;/javascript&gt;
 *     &lt;html name="class" value="numero"/&gt;
 *     &lt;property name="DECORATOR" value="BOLD"/&gt;
 *   &lt;/attribute&gt;
 *   &lt;iterator name="semana"&gt;&lt;item attribute="Horas" enabled="" size="" length=""/&gt;&lt;/iterator&gt;
 * &lt;/hbean&gt;
 * </pre>
 * Si no se indica descriptor, el descriptor es la propia clase destino.
 */
public class PrototypeSAXParser extends DefaultHandler {
	private HBeanPrototype prototype;
	private HBeanAttribute attribute;
	/**
	 * Created on the first html child of an attribute and handed to that attribute at once, so
	 * later puts go straight into the attribute's map; it is reset to null at each new attribute.
	 */
	private HashMap htmlAttributes;
	private HashMap properties;
	private JavascriptFunction function;
	private AttributeIterator iterator;
	/**
	 * Non-null only between the start and end of a param element, which limits character
	 * collection to parameter text.
	 */
	private StringBuffer text;

	/**
	 * Returns the prototype filled in by the callbacks; if parsing fails, nothing is returned and
	 * the partial prototype is discarded.
	 */
	public HBeanPrototype parse(String name, InputSource in) throws PrototypeSAXParserException {
		prototype = new HBeanPrototype(name);
		try {
			SAXParserFactory.newInstance().newSAXParser().parse(in, this);
		}
		catch (Exception e) {
			// The prototype name goes first so every error names its source; for example,
			// size='diez' in prototype p.Roto yields a message containing both "p.Roto" and
			// "diez".
			throw new PrototypeSAXParserException("Error en el prototipo " + name + ": " + e.getMessage(), e);
		}
		return prototype;
	}

	public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
		if ("hbean".equals(qName)) {
			// target is required, so a missing or unloadable target class stops the parse here.
			prototype.setTargetClass(getClassValue(atts, "target", true));
			Class descriptor = getClassValue(atts, "descriptor", false);
			try {
				// With no descriptor attribute the target class itself is used; setDescriptorClass
				// rejects a class that is not a descriptor (java.lang.String gives a message
				// mentioning HBeanDescriptor), and that message is rethrown as SAXException so
				// parse wraps it.
				prototype.setDescriptorClass(descriptor == null ? prototype.getTargetClass() : descriptor);
			}
			catch (IllegalArgumentException e) {
				throw new SAXException(e.getMessage());
			}
		} else if ("attribute".equals(qName)) {
			attribute = new HBeanAttribute();
			// Both maps are cleared so html and property children of this attribute do not land in
			// the previous attribute's maps.
			htmlAttributes = null;
			properties = null;
			attribute.setName(getString(atts, "name", true));
			attribute.setDisplayName(atts.getValue("displayName"));
			attribute.setDescription(atts.getValue("description"));
			attribute.setEditorClass(getClassValue(atts, "editor", false));
			// size, length, enabled and visible are only set when present, so an absent one keeps
			// the attribute's default.
			if (atts.getValue("size") != null)
				attribute.setSize(getInteger(atts, "size").intValue());
			if (atts.getValue("length") != null)
				attribute.setLength(getInteger(atts, "length").intValue());
			if (atts.getValue("enabled") != null)
				attribute.setEnabled(Boolean.valueOf(atts.getValue("enabled")).booleanValue());
			if (atts.getValue("visible") != null)
				attribute.setVisible(Boolean.valueOf(atts.getValue("visible")).booleanValue());
			attribute.setHBeanPrototype(prototype);
			prototype.addAttribute(attribute);
		} else if ("value".equals(qName)) {
			// value, javascript, html and property all use the attribute field, so they belong to
			// the most recently started attribute element.
			attribute.addValue(new Value(atts.getValue("name"), atts.getValue("value")));
		} else if ("javascript".equals(qName)) {
			function = new JavascriptFunction();
			function.setFunctionName(atts.getValue("function"));
			attribute.addJavascriptFunction(function);
		} else if ("param".equals(qName)) {
			// A fresh buffer per param, so text from one parameter never leaks into the next.
			text = new StringBuffer();
		} else if ("html".equals(qName)) {
			if (htmlAttributes == null) {
				htmlAttributes = new HashMap();
				attribute.setEditorHtmlAttributes(htmlAttributes);
			}
			// Keys go into a HashMap, so a repeated name keeps only its last value.
			htmlAttributes.put(atts.getValue("name"), atts.getValue("value"));
		} else if ("property".equals(qName)) {
			if (properties == null) {
				properties = new HashMap();
				attribute.setEditorProperties(properties);
			}
			properties.put(atts.getValue("name"), atts.getValue("value"));
		} else if ("iterator".equals(qName)) {
			iterator = new AttributeIterator(atts.getValue("name"));
			prototype.addIterator(iterator);
		} else if ("item".equals(qName)) {
			IteratorItem item = new IteratorItem();
			item.attributeName = getString(atts, "attribute", true);
			if (atts.getValue("enabled") != null)
				item.enabled = Boolean.valueOf(atts.getValue("enabled"));
			item.size = getInteger(atts, "size");
			item.length = getInteger(atts, "length");
			iterator.addItem(item);
		}
	}

	/**
	 * The parser may deliver one text node in several chunks, hence appending rather than
	 * assigning.
	 */
	public void characters(char[] ch, int start, int length) {
		if (text != null)
			text.append(ch, start, length);
	}

	public void endElement(String uri, String localName, String qName) {
		if ("param".equals(qName)) {
			// Trimming drops the whitespace and line breaks around the parameter text; text is
			// nulled so characters outside a param are ignored again.
			function.addParam(text.toString().trim());
			text = null;
		}
	}

	private String getString(Attributes atts, String name, boolean required) throws SAXException {
		String value = atts.getValue(name);
		if (value == null && required)
			throw new SAXException("Falta el atributo '" + name + "'");
		return value;
	}

	private Class getClassValue(Attributes atts, String name, boolean required) throws SAXException {
		String className = getString(atts, name, required);
		if (className == null)
			return null;
		try {
			// Class.forName resolves the name with this class's loader; an unknown name becomes a
			// SAXException that carries the name.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new SAXException("No se encontró la clase " + className);
		}
	}

	/** Devuelve null si el atributo no está */
	private Integer getInteger(Attributes atts, String name) throws SAXException {
		String value = atts.getValue(name);
		try {
			// The value is trimmed before conversion, so " 30 " gives 30; a null attribute gives
			// null instead of failing.
			return value == null ? null : Integer.valueOf(value.trim());
		}
		catch (NumberFormatException e) {
			throw new SAXException("Se esperaba un valor numérico en '" + name + "': " + value);
		}
	}
}
