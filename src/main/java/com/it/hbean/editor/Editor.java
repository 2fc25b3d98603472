package com.it.hbean.editor;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.HBeanContainer;
import com.it.hbean.html.DefaultHtmlComponent;

import java.io.StringWriter;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.swing.text.html.HTML;

/**
 * Base of the form editors. The value lives in the bound HBeanAttribute, not in the editor, so
 * setHBeanAttribute must come before setValue or getValue.
 */
public abstract class Editor extends DefaultHtmlComponent {
	
	private Object value;
	private HBeanAttribute hbeanAtt;
	private HashMap properties=new HashMap();
	private HttpServletRequest currentRequest;
	
	public Editor() {
		setHtmlAttribute(HTML.Attribute.CLASS,"form");
	}
	
	/**
	 * Null while no attribute is bound.
	 */
	protected HttpServletRequest getCurrentRequest() {
		return getHBeanAttribute()==null?null:getHBeanAttribute().getCurrentRequest();
	}
	
	/**
	 * Actualiza el valor actual del editor a partir del texto recibido.
	 * @param text
	 */
	public abstract void setAsText(String text);
	
	/**
	 * Actualiza el valor actual del editor con el primer valor recibido.
	 * @param values
	 */
	public void setAsText(String[] values) {
		// Multi-valued parameters keep only the first value. A missing parameter passes null to
		// the single-text form.
		if (values==null || values.length==0)
			setAsText((String)null);
		else
			setAsText(values[0]);
	}
	
	
	/**
	 * Devuelve el valor actual del atributo.
	 * @return String
	 */
	public abstract String getAsText();
	
	public void setHBeanAttribute(HBeanAttribute hbeanAtt) {
		this.hbeanAtt=hbeanAtt;
	}
	public HBeanAttribute getHBeanAttribute() {
		return hbeanAtt;
	}	
	public void setValue(Object oValue) {	
		getHBeanAttribute().setValue(oValue);
	}	
	public Object getValue() {
		return getHBeanAttribute().getValue();
	}	

	public String getHtml() {
		StringWriter writer=new StringWriter();
		writeHtml(writer);
		// The written markup goes through Compiler.compile with the bound attribute before it is
		// returned.
		return com.it.hbean.Compiler.compile(getHBeanAttribute(),writer.toString());
	}

	
	protected void writeHtml(StringWriter out) {
		
	}

	/**
	 * Devuelve todos las propiedades que utiliza el editor.
	 * Cada Editor tendra su un metodo propio que devolvera los nombre de las
	 * propiedades que utiliza para evitar tener que escribir directamente en el método.
	 * @return
	 */
	public String[] getPropertiesName() {
		return new String[]{};
	}
	
	public void setProperty(String propName,String propValue) {
		properties.put(propName,propValue);
	}
	/**
	 * Replaces the whole map, dropping the defaults set by subclass constructors.
	 */
	public void setProperties(HashMap properties) {
		this.properties=properties;
	}
	public void addProperties(HashMap properties) {
		if (properties==null) return;
		this.properties.putAll(properties);
	}	
	public String getProperty(String propName) {
		String valor = null;
		//Orden de busqueda: propiedades del editor, <NombreClase>.<NombrePropiedad>, <NombrePropiedad>
		valor=(String)properties.get(propName);
		if (valor==null)
			valor=HBeanContainer.getInstance().getProperty(getClass().getName()+"."+propName);
		if (valor==null)
			valor=HBeanContainer.getInstance().getProperty(propName);
		// Null when no level defines the property.
		return valor;
	}
	
	protected void writeHtmlProperty(String propertyName,StringWriter out) {
		// For an undefined property nothing is written, not even the leading space.
		if (getProperty(propertyName)!=null){
			out.write(" ");
			out.write(getProperty(propertyName));
		}	
	}
	
	/**
	* Codifica la accion recibida para poder detectarla luego
	* @param action
	* @return accion codificada
	*/
	protected String getEncodedAction(String action) {
		// For example, an action whose hashCode is 42 becomes "$/42/$". isAction compares
		// submitted values against this form, so both sides must use the same action text.
		return "$/"+action.hashCode()+"/$";
	}

	/**
	* Indica si la accion recibida debe ejecutarse
	* @param action
	* @param mustFire array donde se detallan las acciones a ejecutar 
	* @return si la accion debe ser ejecutada
	*/ 
	protected boolean isAction(String action,String[] mustFire) {
		// A null array holds no action.
		if (mustFire==null)
			return false;
		for (int i=0;i<mustFire.length;i++) {
			if (getEncodedAction(action).equals(mustFire[i]))
				return true;
		}
		return false;
	}

}
