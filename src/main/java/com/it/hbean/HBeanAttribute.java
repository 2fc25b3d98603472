package com.it.hbean;

import com.it.hbean.editor.Editor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Un atributo de un HBean
 *
 */
public class HBeanAttribute implements Cloneable {
  // Las variables pueden utilizarse en los atributos (name, displayName, description)
  // para que sean reemplazadas en momento de la ejecucion (a diferencia de une etiqueta, estática)
  // Usando un HBean sera posible obtener los valores de estas variables
  // ===============================================
  public static String VAR_ID = "Id";
  public static String VAR_DISPLAY_NAME = "DisplayName";
  public static String VAR_DESCRIPTION = "Description";
  public static String VAR_NAME = "Name";
  public static String VAR_VALUE = "Value";

  // ===============================================
  protected HBean hbean; // en lo posible, hay casos en que esta referencia es null
  protected HBeanPrototype prototype; // usarlo para la compilacion de propiedades, en lo posible se referencia para mejorar el acceso
  protected Class editorClass;
  protected String name;
  protected String displayName;
  protected String description;
  protected Object value;
  protected Integer size;
  protected Integer length;
  protected Boolean enabled;
  protected Boolean visible;
  protected ArrayList valueList;
  protected ArrayList jsList;

  protected HashMap editorHtmlAttributes = null;
  protected HashMap editorProperties = null;

  /**
   * Obtiene la primary key de un identificador de atributo (HTMLFormId)
   * @param id
   */
  public static String getPrimaryKey(String id) {
    if (id == null) {
      return null;
    }

    int x = id.lastIndexOf('@');
    return x > -1 ? id.substring(x + 1, id.length()) : null;
  }

  /**
   * Obtiene el nombre del HBEan (prototipo o tarjet) desde el HTMLFormId
   * @param id es el HTMLFormId
   * @return el HBean name
   */
  public static String getPrototypeNameFromId(String id) {
    if (id == null) {
      return null;
    }

    String hbeanName = null;
    //i@com.example.model.Item@name@1

    if (id.indexOf('@') == 1 && id.length() > 2) {
      int x = id.indexOf('@', 2);
      if (x > -1) {
        hbeanName = id.substring(2, x);
      }
    }

    return hbeanName;
  }

  /**
   * Obtiene el identificador de un HBeanAttributo.
   * Este identificador es util porque puede utilizarse en un formulario HTML
   *
   * @throws IllegalStateException Si el HBean es null
   */
  public String getId() throws IllegalStateException {
    return getHTMLFormId();
  }

  /**
   * Obtiene el HTMLFormId
   * Se compone de un prefijo "i" (necesario puesto que el nombre del HBean empieza con [a-z])
   * seguidos del nombre del Hbean anteponiendo una @, luego la propiedad (anteponiendo una @) y al final la llave primaria del objeto (anteponiendo una @)
   * ejemplo: i@com.example.model.Item@name@1ba
   *
   * @throws IllegalStateException Si el HBean es null ó si la primary key del HBean es null
   */
  public String getHTMLFormId() throws IllegalStateException {
    // se necesita el HBean y su llave primaria !!!
    if (getHBean() == null) {
      throw new IllegalStateException(
          "No se puede obtener la primary key, el HBean no esta establecido. Posiblemente esta accediendo a un prototipo");
    }

    if (getHBean().getPrimaryKey() == null) {
      throw new IllegalStateException(
          "No se puede obtener la primary key del HBean " + getHBean().getTargetClass() + " para el atributo: " + getName());
    }

    // Name and primary key must not contain "@", or getPrimaryKey and getPrototypeNameFromId split
    // it at the wrong place.
    return "i@" + getHBean().getName() + "@" + getName() + "@" + getHBean().getPrimaryKey();
  }

  protected void setEditorHtmlAttributes(HashMap editorHtmlAttributes) {
    this.editorHtmlAttributes = editorHtmlAttributes;
  }

  protected void setEditorProperties(HashMap editorProperties) {
    this.editorProperties = editorProperties;
  }

  protected void setHBean(HBean hbean) {
    this.hbean = hbean;
  }

  /**
   * Obtiene el HBean si el atributo no pertenese directamente a un HBean (por ejemplo si es un prototipo) devuelve null
   * @return devuelve el HBean o NULL si no lo pudo obtener
   */
  public HBean getHBean() {
    return hbean;
  }

  /**
   * @see #getHBean
   */
  public HBeanPrototype getHBeanPrototype() {
    return prototype;
  }

  protected void setHBeanPrototype(HBeanPrototype prototype) {
    this.prototype = prototype;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return this.value;
  }

  public void setSize(int size) {
    this.size = new Integer(size);
  }

  public int getSize() {
    // Unset size defaults to 20; unset length to -1, enabled and visible to true.
    return size == null ? 20 : size.intValue();
  }

  public void setLength(int length) {
    this.length = new Integer(length);
  }

  public int getLength() {
    return length == null ? -1 : length.intValue();
  }

  public void setEnabled(boolean enable) {
    this.enabled = new Boolean(enable);
  }

  public boolean isEnabled() {
    return enabled == null ? true : enabled.booleanValue();
  }

  public void setVisible(boolean visible) {
    this.visible = new Boolean(visible);
  }

  public boolean isVisible() {
    return visible == null ? true : visible.booleanValue();
  }

  /**
   * Establece el editor para el atributo. Esta clase debe implementar la interfaz Editor
   */
  public void setEditorClass(Class editorClass) {
    this.editorClass = editorClass;
  }

  /**
   * Obtiene la clase del editor.
   *
   * @return la clase del editor, null si no esta seteada.
   */
  public Class getEditorClass() {
    return editorClass;
  }

  /**
   * Crea un editor para este atributo.
   * los parámetros HTML y otras propiedades (Properties) son seteadas automaticamente
   * @throws IllegalStateException si el target del HBean es null o no hay clase de editor
   * @return un editor, o null si no pudo instanciarse
   */
  public Editor getEditor() {
    if (getHBean() == null || getHBean().getTarget() == null) {
      throw new IllegalStateException("El editor no puede crearse porque posiblemente se trate de un prototipo");
    }

    if (editorClass == null) {
      throw new IllegalStateException(
          "No se encontro editor para el atributo "
          + getName()
          + ", utilize setEditorClass(aClass) o declarelo en el prototipo");
    }

    return creaEditor(editorClass);
  }

  private Editor creaEditor(Class clazz) {
    Editor editor = null;
    try {
      // Any failure, including a class that is not an Editor, is printed and yields null or a
      // partly set up editor.
      editor = (Editor) clazz.newInstance();
      editor.setHBeanAttribute(this);
      editor.addHtmlAttributes(editorHtmlAttributes);
      editor.addProperties(editorProperties);
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return editor;
  }

  /**
   * Set the name
   *
   * @param name the name
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * Get name
   *
   * @return the name compiled
   */
  public String getName() {
    // Each call recompiles, so "${...}" references read current values and the request.
    return compile(name);
  }

  /**
   * Set display name
   *
   * @param displayName the display name
   */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Get display name
   *
   * @return the display name compiled
   */
  public String getDisplayName() {
    return compile(displayName);
  }

  /**
   * Set description
   *
   * @param description the description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Get description
   *
   * @return the description compiled
   */
  public String getDescription() {
    return compile(description);
  }

  /**
   * Add a value
   *
   * @param value a Value
   */
  public void addValue(Value value) {
    if (valueList == null) {
      valueList = new ArrayList();
    }

    valueList.add(value);
  }

  /**
   * Get a list of values
   *
   * @return a java.util.List of values
   * @see #addValue
   */
  public List getValueList() {
    return valueList;
  }

  /**
   * Add a javascript function
   *
   * @param js a javascript function.
   */
  public void addJavascriptFunction(JavascriptFunction js) {
    if (jsList == null) {
      jsList = new ArrayList();
    }

    jsList.add(js);
  }

  /**
   * Get a list of javascript functions
   *
   * @return a java.util.List of JavascriptFunction
   */
  public List getJavascriptFunctionList() {
    return jsList;
  }

  /** Obtiene el request del HBean */
  public HttpServletRequest getCurrentRequest() {
    return (getHBean() == null ? null : getHBean().getCurrentRequest());
  }

  /** Obtiene el LabelResolver del HBean */
  public LabelResolver getLabelResolver() {
    // Without an HBean there is no resolver, so "#{...}" labels stay unresolved.
    return (getHBean() == null ? null : getHBean().getLabelResolver());
  }

  /** Compila una cadena */
  public String compile(String txt) {
    return Compiler.compile(this, txt);
  }

  //Cloneable interface

  /**
   * Crea un clon de este HBeanAttribute, clonando los valores de la lista de valores
   */
  public Object clone() {
    HBeanAttribute obj = null;
    try {
      // Shallow copy: hbean, prototype, jsList and the editor maps stay shared with the original.
      obj = (HBeanAttribute) super.clone();
    } catch (CloneNotSupportedException cnse) {
    }
    if (getValueList() != null) {
      // lista propia para el clon, asi el original conserva sus valores
      obj.valueList = new ArrayList(valueList);
      for (int x = 0; x < getValueList().size(); x++) {
        Value v = (Value) getValueList().get(x);
        obj.getValueList().set(x, v.clone());
      }
    }
    return obj;
  }
}
