package com.it.hbean;

/**
 * Esta clase es la encargada de localizar prototipos en formato XML. <P>Busca prototypes en un directorio particular.
 *
 */
public class DefaultPrototypeLoader implements PrototypeLoader {
  private java.io.File repository;

  public DefaultPrototypeLoader() {
  }

  public DefaultPrototypeLoader(java.io.File dir) {
    this.repository = dir;
  }

  /**
   * Intenta cargar un prototipo. Se envía como parametro el nombre del prototipo, por ejemplo can.acme.TestPrototype; los puntos del
   * nombre se convierten en separadores de directorio y se busca el fichero con extensión .hbean dentro del repositorio.
   *
   * @param pName el nombre el prototipo
   * @return el prototipo
   * @throws PrototypeNotFoundException si el fichero no existe
   */
  public HBeanPrototype findPrototype(String pName) throws PrototypeNotFoundException {
    /* Method designed to handle this case:
     * se buscará en /p1/p2/icb_profile.hbean
     * p1.p2.icb_profile
     */

    java.io.CharArrayWriter aw = new java.io.CharArrayWriter(pName.length()); // esto para no desperdiciar
    // Dots become "/" so "p1.p2.icb_profile" maps to "p1/p2/icb_profile.hbean" under the
    // repository.
    for (int i = 0; i < pName.length(); i++) {
      char c = pName.charAt(i);
      aw.write(c == '.' ? '/' : c);
    }
    String name = aw.toString();
    String posibleFileName = name + ".hbean";
    // A null repository makes the path relative to the working directory.
    java.io.File fPosibleFileName = new java.io.File(repository, posibleFileName);
    try {
      // load closes the stream; a parse failure returns null rather than throwing.
      return load(pName, new java.io.FileInputStream(fPosibleFileName));
    } catch (java.io.FileNotFoundException fnfe) {
      // Only a missing or unopenable file maps to PrototypeNotFoundException.
      throw new PrototypeNotFoundException(
          "Prototipo "
          + pName
          + " no encontrado. El fichero "
          + fPosibleFileName.getAbsolutePath()
          + " no existe");
    }
  }

  /** No soportado de momento. Devuelve null */
  public HBeanPrototype findPrototype(Class c) throws PrototypeNotFoundException {
    // Always null, so callers must check before using the result.
    return null;
  }

  /** Parsea el prototipo desde el stream y lo cierra; devuelve null si el parseo falla */
  private HBeanPrototype load(String pName, java.io.InputStream in) {
    HBeanPrototype p = null;
    PrototypeSAXParser parser = new PrototypeSAXParser();
    try {
      p = parser.parse(pName, new org.xml.sax.InputSource(in));
    } catch (PrototypeSAXParserException ex) {
      System.err.print(ex.getMessage() + ": " + ex.toString());
      ex.printStackTrace();
    } finally {
      try {
        in.close();
      } catch (java.io.IOException ex) {
      }
    }
    return p;
  }

  /** Obtiene el nombre del fichero */
  private String getFileName(Class c) {
    String name = c.getName();
    if (c.getPackage() != null) {
      // Strips the package and its dot, e.g. "a.b.C" gives "C"; a class in the default package
      // keeps its full name.
      name = name.substring(c.getPackage().getName().length() + 1, name.length());
    }
    return name;
  }
}
