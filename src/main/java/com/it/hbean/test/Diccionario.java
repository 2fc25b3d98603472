/*
 * Resolves attribute labels from a resource bundle chosen by the session's "language" attribute.
 * It falls back to Spanish when no language is set, and to the attribute name when the key is
 * missing.
 */
package com.it.hbean.test;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.LabelResolver;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

public class Diccionario implements LabelResolver {

    private String baseName;

    public Diccionario(String baseName) {
        this.baseName = baseName;
    }

    /**
     * Este método es llamado justo antes de dibujar una label,
     * y devuelve el valor que debe mostrarse por pantalla.
     */
    public String resolve(HttpServletRequest request, HBeanAttribute hba, String attrName) {

        // getSession() creates a session when none exists yet, so this lookup needs no null check
        // on the session.
        String language = (String)request.getSession().getAttribute("language");

        if (language == null) {
            language = "es";
        }

        Locale locale = new Locale(language);

        ResourceBundle rb = ResourceBundle.getBundle(baseName, locale);

        String label = attrName;

        // A key missing from the bundle leaves the attribute name as the label, so "horas" is
        // shown as "horas". getBundle itself still throws MissingResourceException when no bundle
        // for baseName exists.
        try {
            label = rb.getString(attrName);
        } catch (MissingResourceException e) {
        }

        return label;

    }

}
