package com.it.hbean;

import javax.servlet.http.HttpServletRequest;

/**
 * A JavaBean with features.
 */
public class HBean extends HBeanPrototype {
  private Object target;
  private String primaryKey;
  private HttpServletRequest currentRequest;
  // El labelResolver se puede establcer preferentemente sin tener que utilizar el HBeanContainer
  private LabelResolver labelResolver; // no es obligatorio

  /**
   * Crea un nuevo HBean.
   *
   * @param className debe ser imediatamente el nombre absoluto de la clase (Canonical Name)
   * @param primaryKey el valor de la llave primaria
   */
  protected HBean(String className, String primaryKey) {
    super(className);
    this.primaryKey = primaryKey;
  }

  /**
   * Establece el request
   * @param req el request
   */
  public void setCurrentRequest(HttpServletRequest req) {
    this.currentRequest = req;
  }

  /**
   * Obtiene el request
   * @return el request
   */
  public HttpServletRequest getCurrentRequest() {
    return currentRequest;
  }

  /**
   * Establece el resolvedor de etiquetas
   * @param lr un LabelResolver
   */
  public void setLabelResolver(LabelResolver lr) {
    this.labelResolver = lr;
  }

  /**
   * Obtiene el resolvedor de etiquetas
   * @return el LabelResolver, Si fue seteado por medio del metódo setLabelResolver() lo devuelve
   * si se paso como NULL a setLabelResolver, entonces devolverá lo estipulado por el HBeanContainer.getLabelResolver()
   */
  public LabelResolver getLabelResolver() {
    // A null local resolver falls back to the container's on every call, so later container
    // changes take effect.
    return (labelResolver == null ? HBeanContainer.getInstance().getLabelResolver() : labelResolver);
  }

  /**
   * Obtiene el valor de la llave primaria.
   * @return el valor de la llave primaria
   */
  public String getPrimaryKey() {
    return primaryKey;
  }

  /**
   * Obtiene el objeto al cual representa el HBean
   */
  public Object getTarget() {
    return target;
  }

  /**
   * Establece el objeto al cual representa el HBean
   * @throws IllegalArgumentException si el target no es una instancia de la clase que representa
   */
  protected void setTarget(Object target) {
    // isInstance is false for null, so a null target is rejected too.
    if (!getTargetClass().isInstance(target)) {
      throw new IllegalArgumentException("Se esperaba un objeto de la clase " + getTargetClass());
    }

    this.target = target;
  }

  /**
   * Busca un atributo por su HTMLFormId
   * @param htmlFormId
   * @return el atributo con dicho HTMLFormId o NULL si no lo encontro
   */
  public HBeanAttribute getAttributeByHTMLFormId(String htmlFormId) {
    // Linear search; getHTMLFormId throws IllegalStateException if this bean's primary key is
    // null.
    for (int i = 0; i < getAttributeList().size(); i++) {
      HBeanAttribute attr = (HBeanAttribute) getAttributeList().get(i);
      // The first match wins if two attributes give the same id.
      if (attr.getHTMLFormId().equals(htmlFormId)) {
        return attr;
      }
    }
    return null;
  }
}
