package com.it.hbean;

import javax.servlet.http.HttpServletRequest;

/**
 * Interfaz necesaria para la resolución de cadenas de etiquetas dentro
 * de la aplicación. En la actualidad es necesario para su principal
 * aplicación, la internacionalización y traducción de los contenidos de
 * HBeans.
 */
public interface LabelResolver {

   /**
    * Resolves a label key for an attribute, using the request for context such as locale.
    */
   public String resolve(HttpServletRequest request, HBeanAttribute hBeanAttribute, String key);

}
