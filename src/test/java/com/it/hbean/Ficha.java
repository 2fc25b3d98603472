/*
 * Test bean with one property for each value type the editors handle, plus a getter-only property
 * and a setter that can fail. The nested Descriptor supplies the target, the primary key and
 * per-attribute enabled, visible and values answers. configurar points the singleton container at
 * the test prototypes and must run before any test builds an HBean.
 */
package com.it.hbean;

import java.io.File;
import java.util.Date;

/**
 * Bean de las pruebas, con su descriptor (Ficha.Descriptor) y su prototipo
 * (src/test/resources/prototypes/com/it/hbean/Ficha.hbean).
 */
public class Ficha {
	/**
	 * The prototype name is the dotted class name; the loader turns the dots into directories,
	 * giving com/it/hbean/Ficha.hbean under the prototypes folder.
	 */
	public static final String PROTOTIPO = "com.it.hbean.Ficha";

	private String nombre;
	private int edad;
	private boolean activo;
	private Date alta;
	private float precio;
	private long codigo;
	private String categoria;
	private String secreto;

	/** Configura el container con los prototipos de las pruebas y las propiedades de la aplicación */
	public static void configurar() {
		// The paths are relative to the working directory, so the tests must run from the project
		// root.
		HBeanContainer.setConfiguration(new Configuration(new File("src/main/webapp/WEB-INF/hbean.properties"),
				new DefaultPrototypeLoader(new File("src/test/resources/prototypes")), null));
		// Reset follows the new configuration so no earlier state from another test carries over.
		HBeanContainer.getInstance().reset();
	}

	public String getNombre() { return nombre; }
	public void setNombre(String nombre) { this.nombre = nombre; }
	public int getEdad() { return edad; }
	public void setEdad(int edad) { this.edad = edad; }
	public boolean isActivo() { return activo; }
	public void setActivo(boolean activo) { this.activo = activo; }
	public Date getAlta() { return alta; }
	public void setAlta(Date alta) { this.alta = alta; }
	public float getPrecio() { return precio; }
	public void setPrecio(float precio) { this.precio = precio; }
	public long getCodigo() { return codigo; }
	public void setCodigo(long codigo) {
		// A negative code throws from inside the setter; SetterTest uses this to see how
		// reflective call failures are wrapped.
		if (codigo < 0)
			throw new IllegalStateException("codigo negativo");
		this.codigo = codigo;
	}
	public String getCategoria() { return categoria; }
	public void setCategoria(String categoria) { this.categoria = categoria; }
	public String getSecreto() { return secreto; }
	public void setSecreto(String secreto) { this.secreto = secreto; }
	/** Sin método 'set' */
	public String getNota() { return "nota de " + nombre; }

	/**
	 * The container reads hbeanIs<Attr>Enabled, hbeanIs<Attr>Visible and hbeanGet<Attr>Values, as
	 * HBeanContainerTest shows for Edad, Secreto and Categoria.
	 */
	public static class Descriptor implements HBeanDescriptor {
		public Ficha ficha = new Ficha();
		/**
		 * Public and mutable so tests can disable Edad between calls.
		 */
		public boolean edadEnabled = true;

		public Class hbeanGetTargetClass() { return Ficha.class; }
		public Object hbeanGetTarget() { return ficha; }
		public String hbeanGetPrimaryKey() { return "7"; }

		public boolean hbeanIsEdadEnabled() { return edadEnabled; }
		public boolean hbeanIsSecretoVisible() { return false; }
		public Value[] hbeanGetCategoriaValues() {
			// The second option has null display text; editors then show its name instead, as
			// EditorTest checks with "b".
			return new Value[]{new Value("A", "Alfa"), new Value("B", null)};
		}
	}
}
