package com.it.hbean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/**
 * Hace las traducciones de caracteres especiales.
 * Esta clase fué diseñada para la literal de un atributo. <BR>
 * Utiliza el LabelResolver para resolver las etiquetas.
 *
 * @see LabelResolver
 */
public class Compiler {
  /**
   * Only "#{...}" labels; the character class allows letters, digits, underscore and dots.
   */
  private static Pattern labelPattern = Pattern.compile("\\#\\{[A-Za-z0-9_\\.A-Za-z0-9_]+\\}");
  private static Pattern pattern = Pattern.compile("[\\$\\#]\\{[A-Za-z0-9_\\.A-Za-z0-9_]+\\}");

  /**
   * Compila un atributo de un hbean pero determinando las etiquetas o labels en forma dinámica.
   * @param atrib el atributo
   * @param text el texto
   * @see LabelResolver
   * @throws NullPointerException si atrib es NULL
   * @return el texto compilado
   */
  public static String compile(HBeanAttribute atrib, String text) {
    // Throws NullPointerException if text is null; the getters pass unset fields such as a null
    // description straight here.
    Matcher matcher = pattern.matcher(text);
    StringBuffer sb = new StringBuffer();

    LabelResolver labelResolver = atrib.getLabelResolver();

    while (matcher.find()) {
      // Drops the two-character prefix and the closing brace, so "${a.Value}" yields "a.Value".
      String str = text.substring(matcher.start() + 2, matcher.end() - 1);
      char c = text.charAt(matcher.start());

      // Without a resolver, "#{...}" matches are not replaced; appendTail keeps them verbatim.
      if (labelResolver != null && c == '#') { // # etiqueta (II)
        // quoteReplacement: un "$" o "\" del texto resuelto se copia tal cual
        matcher.appendReplacement(sb, Matcher.quoteReplacement(labelResolver.resolve(atrib.getCurrentRequest(), atrib, str)));
      } else if (c == '$') { // $ var (I)
        matcher.appendReplacement(sb, Matcher.quoteReplacement(getVariable(atrib.getHBean(), str)));
      }
    }

    matcher.appendTail(sb);

    return sb.toString();
  }

  /**
   * Resuelve e interpola LABELS en un texto
   * @param request el request
   * @param labelResolver el labelResolver
   * @param text el texto original
   * @return el mismo texto con las variables compiladas
   */
  public static String replaceLabels(HttpServletRequest request, LabelResolver labelResolver, String text) {
    // Null resolver or text returns the text unchanged, so labels stay visible.
    if (labelResolver == null || text == null) {
      return text;
    }
    Matcher matcher = labelPattern.matcher(text);
    StringBuffer sb = new StringBuffer();

    while (matcher.find()) {
      String str = text.substring(matcher.start() + 2, matcher.end() - 1);
      matcher.appendReplacement(sb, Matcher.quoteReplacement(labelResolver.resolve(request, null, str)));
    }
    matcher.appendTail(sb);

    return sb.toString();
  }

  /**
   * Resuelve e interpola LABELS en un texto usando el LabelResolver y el request del atributo
   * @param atributo el atributo
   * @param text el texto original
   * @return el mismo texto con las etiquetas resueltas
   */
  public static String replaceLabels(HBeanAttribute atributo, String text) {
    if (atributo == null || text == null) {
      return text;
    }
    LabelResolver labelResolver = atributo.getLabelResolver();
    if (labelResolver == null) {
      return text;
    }
    Matcher matcher = labelPattern.matcher(text);
    StringBuffer sb = new StringBuffer();

    while (matcher.find()) {
      String str = text.substring(matcher.start() + 2, matcher.end() - 1);
      matcher.appendReplacement(sb, Matcher.quoteReplacement(labelResolver.resolve(atributo.getCurrentRequest(), atributo, str)));
    }
    matcher.appendTail(sb);

    return sb.toString();
  }

  /**
   * Obtiene una variable
   * @param hbean
   * @param varName
   */
  private static String getVariable(HBean hbean, String varName) {
    // Sin HBean, o sin punto que separe atributo y variable, se devuelve el nombre
    if (hbean == null || varName.indexOf('.') < 0) {
      return varName;
    }
    String attributeName = varName.substring(0, varName.indexOf('.'));
    String attributeVarName = varName.substring(varName.indexOf('.') + 1, varName.length());
    HBeanAttribute attribute = null;
    try {
      attribute = hbean.getAttribute(attributeName);
    } catch (AttributeNotFoundException nse) {
      // Un atributo que el HBean no tiene devuelve el nombre, como una variable desconocida
      return varName;
    }

    if (HBeanAttribute.VAR_ID.equals(attributeVarName)) {
      return attribute.getId();
    } else if (HBeanAttribute.VAR_DISPLAY_NAME.equals(attributeVarName)) {
      return attribute.getDisplayName();
    } else if (HBeanAttribute.VAR_DESCRIPTION.equals(attributeVarName)) {
      return attribute.getDescription();
    } else if (HBeanAttribute.VAR_NAME.equals(attributeVarName)) {
      return attribute.getName();
    } else if (HBeanAttribute.VAR_VALUE.equals(attributeVarName)) {
      return attribute.getValue() == null ? "" : attribute.getValue().toString();
    }
    // Unknown suffixes return the bare name, e.g. "${a.Foo}" becomes "a.Foo" without the "${}".
    return varName;
  }
}
