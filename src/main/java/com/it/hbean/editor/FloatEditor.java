/*
 * Edits a decimal number as a text input, formatting the stored Float and parsing posted text with
 * a DecimalFormat built from four editor properties. The defaults give a comma for thousands, a
 * point for decimals and exactly two fraction digits, so 1234.5 shows as 1,234.50.
 */
package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;

import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class FloatEditor extends Editor {

	public static final String GROUPING_SEPARATOR="GROUPING_SEPARATOR";
	public static final String DECIMAL_SEPARATOR="DECIMAL_SEPARATOR";	//Separador de decimales
	public static final String MAXIMUM_FRACTION_DIGITS="MAXIMUM_FRACTION_DIGITS";
	public static final String MINIMUM_FRACTION_DIGITS="MINIMUM_FRACTION_DIGITS";
	/**
	 * Formato del número
	 */
	private DecimalFormat formatter;

	public FloatEditor() {
		setProperty(GROUPING_SEPARATOR,",");
		setProperty(DECIMAL_SEPARATOR,".");
		setProperty(MAXIMUM_FRACTION_DIGITS,"2");
		setProperty(MINIMUM_FRACTION_DIGITS,"2");
	}

	public String[] getPropertiesName() {
		return new String[] {GROUPING_SEPARATOR,DECIMAL_SEPARATOR};
	}


	protected void writeHtml(StringWriter out) {
		HBeanAttribute hbeanAtt=getHBeanAttribute();
		// A null value is shown as zero, e.g. 0.00 with the defaults.
		Object value=getValue()==null?new Float(0):getValue();
		out.write("<input ");
		writeHtmlAttributes(out);
		out.write(" type='text' name='"+hbeanAtt.getHTMLFormId()+"'");
		out.write(" value='"+getFormatter().format(value)+"'");
		if (hbeanAtt.getLength()>0)
			out.write(" maxLength="+hbeanAtt.getLength());
		if (hbeanAtt.getSize()>0)
			out.write(" size="+hbeanAtt.getSize());
		if (!hbeanAtt.isEnabled())
			out.write(" disabled");
		out.write(">");
	}

	public void setAsText(String value) throws IllegalArgumentException {
		try {
			// Null text stores null, and any parse failure becomes an IllegalArgumentException.
			// DecimalFormat.parse stops at the first character it cannot read, so 12abc stores 12.
			setValue(value==null?null:new Float(getFormatter().parse(value).floatValue()));
		} catch(Exception e) {
			 throw new IllegalArgumentException("Se esperaba un valor numérico en "+value);
		}
	}


	/**
	 * @see com.it.hbean.editor.Editor#getAsText()
	 */
	public String getAsText() {
		return getFormatter().format(getValue()==null?new Float(0):getValue());
	}

	public DecimalFormat getFormatter() {
		// The formatter is built once on first use and cached, so properties changed after the
		// first format or parse are not seen.
		if (formatter==null) {
			DecimalFormatSymbols dfs=new DecimalFormatSymbols();
			//Separador de miles
			if (getProperty(GROUPING_SEPARATOR).length()>0)
			dfs.setGroupingSeparator(getProperty(GROUPING_SEPARATOR).charAt(0));
			// An empty grouping property keeps the locale's default separator; the decimal
			// property must hold at least one character.
			dfs.setDecimalSeparator(getProperty(DECIMAL_SEPARATOR).charAt(0));
			formatter=new DecimalFormat();
			formatter.setDecimalFormatSymbols(dfs);
			try {
				formatter.setMaximumFractionDigits(Integer.parseInt(getProperty(MAXIMUM_FRACTION_DIGITS)));
				formatter.setMinimumFractionDigits(Integer.parseInt(getProperty(MINIMUM_FRACTION_DIGITS)));
			} catch(NumberFormatException nfe) {
				throw new IllegalArgumentException("Se esperaba un valor numerico: "+nfe.getMessage());
			}
		}
		
		return formatter;
	}
}
