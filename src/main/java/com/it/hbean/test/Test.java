/*
 * Holds one field for each kind of value handled here: several strings, an int, a boolean and a
 * date, each with a getter and a setter. It exposes itself to the HBean framework through
 * HBeanDescriptor and is its own target. Its primary key is whatever was last set from outside.
 */
package com.it.hbean.test;

import com.it.hbean.HBeanDescriptor;

import java.util.Date;

public class Test implements HBeanDescriptor {

    private String stringValue;
    private String textValue;
    /**
     * A primitive, so it reads 0 before any setter call instead of null.
     */
    private int intValue;
    /**
     * Read through getBooleanValue, with the get prefix, rather than an is-prefixed getter.
     */
    private boolean booleanValue;
    /**
     * Stays null until set, unlike the primitive fields.
     */
    private Date dateValue;
    private String stringSelectValue;
    private String stringRadioValue;
    private String stringCheckboxValue;
    private String passwordValue;
    private String fileValue;
    private String imageFileValue;

    /**
     * Null until hbeanSetPrimaryKey is called. Unlike Tarea, there is no fallback to another
     * field.
     */
    private String primaryKey;

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public String getTextValue() {
        return textValue;
    }

    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }

    public boolean getBooleanValue() {
        return booleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        this.booleanValue = booleanValue;
    }

    public Date getDateValue() {
        return dateValue;
    }

    public void setDateValue(Date dateValue) {
        this.dateValue = dateValue;
    }

    public void setStringSelectValue(String stringSelectValue) {
        this.stringSelectValue = stringSelectValue;
    }

    public String getStringSelectValue() {
        return stringSelectValue;
    }

    public void setStringRadioValue(String stringRadioValue) {
        this.stringRadioValue = stringRadioValue;
    }

    public String getStringRadioValue() {
        return stringRadioValue;
    }

    public void setStringCheckboxValue(String stringCheckboxValue) {
        this.stringCheckboxValue = stringCheckboxValue;
    }

    public String getStringCheckboxValue() {
        return stringCheckboxValue;
    }

    public void setPasswordValue(String passwordValue) {
        this.passwordValue = passwordValue;
    }

    public String getPasswordValue() {
        return passwordValue;
    }

    public void setFileValue(String fileValue) {
        this.fileValue = fileValue;
    }

    public String getFileValue() {
        return fileValue;
    }

    public void setImageFileValue(String imageFileValue) {
        this.imageFileValue = imageFileValue;
    }

    public String getImageFileValue() {
        return imageFileValue;
    }

    public void hbeanSetPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Returns null when no key has been set.
     */
    public String hbeanGetPrimaryKey() {
        return primaryKey;
    }

    /**
     * The bean is its own target, so values written through the target change this object.
     */
    public Object hbeanGetTarget() {
        return this;
    }

    public Class hbeanGetTargetClass() {
        // Uses getClass(), so a subclass reports its own class, whereas Tarea always returns its
        // class literal.
        return getClass();
    }

}
