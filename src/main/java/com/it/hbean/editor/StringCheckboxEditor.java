/*
 * Lets several options of a group be checked, storing them as one string joined by the
 * SEPARATOR_TOKEN property, which defaults to ",". setAsText(String[]) joins the submitted values
 * and passes the result through StringEditor.setAsText. isChecked splits the stored string again.
 * The table layout inherited from StringRadioEditor calls isChecked for each option.
 */
package com.it.hbean.editor;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Editor para seleção de várias opções de um grupo.
 */
public class StringCheckboxEditor extends StringRadioEditor {
    public static final String SEPARATOR_TOKEN = "SEPARATOR_TOKEN";

    private String defaultSeparatorToken = ",";
    
    public StringCheckboxEditor() {
        setProperty(SEPARATOR_TOKEN, defaultSeparatorToken);
    }

    /**
     * Adds SEPARATOR_TOKEN to the three table properties that the radio editor exposes.
     */
    public String[] getPropertiesName() {
        String[] propArray = {TABLE_ATTS, TD_ODD_ATTS, TD_EVEN_ATTS, SEPARATOR_TOKEN};
        return propArray;
    }
    
    protected String getInputType() {
        return "checkbox";
    }
    
    public void setAsText(String text) {
        super.setAsText(text);
    }
    
    public void setAsText(String[] text) {
        if(text == null || text.length <= 0) {
            setValue(null);
            return;
        }
        // Example: {"a","b"} with the default token gives "a,b". A single element is stored
        // without any separator.
        StringBuffer sel = new StringBuffer();
        for(int i=0; i<text.length; i++) {
            if(i>0)
                sel.append(getProperty(SEPARATOR_TOKEN));
                
            sel.append(text[i]);
        }
        setAsText(sel.toString());
    }
    
    private ArrayList createItemList() {
        ArrayList list = new ArrayList();
        if(getValue()==null)
            return list;
        
        String value = getValue().toString();
        // StringTokenizer treats each character of the token as a delimiter and drops empty
        // tokens, so "a,,b" yields two items.
        StringTokenizer tokens = new StringTokenizer(value, getProperty(SEPARATOR_TOKEN));
        while(tokens.hasMoreTokens()) {
            list.add(tokens.nextToken());
        }
        
        return list;
    }
    
    /**
     * Matching is exact and case-sensitive, and the string is split again on every call.
     */
    protected boolean isChecked(String name) {
        if(getValue()==null)
            return false;
            
        ArrayList list = createItemList();
        for(int i=0; i<list.size(); i++)
            if(list.get(i).equals(name))
                return true;
        
        return false;
    }
}
