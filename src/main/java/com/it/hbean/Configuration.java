package com.it.hbean;

/**
 * Configuración de la aplicación. Especifica lo necesario para poder utilizar la librería: <UL> <LI>Propiedades del sistema</LI> <LI>Cargador
 * de Prototipos</LI> <LI>Resolvedor de etiquetas (Internacionalización)</LI> </UL>
 *
 */
public class Configuration {
  /**
   * May stay null; nothing here reads the file.
   */
  private java.io.File propertiesFile;
  private PrototypeLoader loader;
  private LabelResolver labelResolver;

  public Configuration() {
  }

  /**
   * Only this constructor rejects a null loader; the no-argument constructor and
   * setPrototypeLoader allow one.
   */
  public Configuration(java.io.File propertiesFile, PrototypeLoader pLoader, LabelResolver labelResolver) {
    if (pLoader == null) {
      throw new IllegalArgumentException("loader no puede ser null");
    }

    this.propertiesFile = propertiesFile;
    this.loader = pLoader;
    this.labelResolver = labelResolver;
  }

  public java.io.File getPropertiesFile() {
    return propertiesFile;
  }

  public void setPropertiesFile(java.io.File f) {
    propertiesFile = f;
  }

  public PrototypeLoader getPrototypeLoader() {
    return loader;
  }

  public void setPrototypeLoader(PrototypeLoader pLoader) {
    loader = pLoader;
  }

  public LabelResolver getLabelResolver() {
    return labelResolver;
  }

  public void setLabelResolver(LabelResolver labelResolver) {
    this.labelResolver = labelResolver;
  }
}
