package com.it.hbean.html;

/**
 * View-side column: header value, renderer, layout attributes and the model column it reads.
 */
public class HtmlTableColumn {

	private Object id;
	private int width = -1;
	/**
	 * Every column is centered unless setAlign changes it; null omits the align attribute.
	 */
	private String align = "center";
	private String alt;
	// cabecera de la columna
	private Object value;
	// renderer de las celdas de la columna
	private HtmlTableCellRenderer renderer;
	// indice en el modelo
	private int indexModel = -1;

	public HtmlTableColumn() {
	}

	public HtmlTableColumn(Object headerValue) {
		this(null, headerValue);
	}

	public HtmlTableColumn(Object id, Object headerValue) {
		this(id, null, headerValue);
	}

	public HtmlTableColumn(Object id, HtmlTableCellRenderer renderer, Object headerValue) {
		this(id, renderer, -1, null, headerValue);
	}

	/**
	 * width -1 means no width attribute is written.
	 */
	public HtmlTableColumn(Object id, HtmlTableCellRenderer renderer, int width, String alt, Object headerValue) {
		this.id = id;
		this.renderer = renderer;
		this.width = width;
		this.alt = alt;
		value = headerValue;
	}

	/**
	 * Configura la <tt>posicion</tt> del modelo de datos asociado y que sera
	 * extraido y presentado en la celdas de la columna actual. Si la columna
	 * actual no tuviese una columna del modelo de datos asociada y la posicion
	 * es pues ninguna (-1) o fuera de rango (p.ej columnas ficticias) entonces
	 * el <code>renderer</code> es indispensable para que fije el contenido
	 * estatico de las celdas. Puede establecer tambien un indice > a la
	 * cantidad de columnas del modelo de datos asociado. En cualquier caso es
	 * responsabilidad del <code>renderer</code> acceder a sus valores, pues
	 * este tendra acceso a la instancia de la tabla, y conociendo el numero de
	 * fila y haciendo dicho acceso a traves del modelo, puede ver que se hace
	 * referencia a una columna del modelo no existente.
	 */
	public void setIndexModel(int index) {
		indexModel = index;
	}

	public int getIndexModel() {
		return indexModel;
	}

	/**
	 * El identificador de columna se usa para identificar la columna. El
	 * identificador puede ser cualquier objeto equals/hashCode. Si es una
	 * columna fisica se utiliza el nombre de la columna como identificador. P.
	 * Ej (customerid). Si se trata de una columna ficticia se utiliza cualquier
	 * otro valor (Ej myColumn1). Por defecto es el nombre de la columna en
	 * cuestion ( segun valor de la cabecera ).
	 */
	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	/**
	 * Renderer para las celdas de una columna de la tabla.
	 *
	 * @param renderer
	 */
	public void setHtmlTableCellRenderer(HtmlTableCellRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * El renderer de una columna ( distinto del renderer de la cabecera de la
	 * columna ).
	 */
	public HtmlTableCellRenderer getHtmlTableCellRenderer() {
		return renderer;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public String getAlign() {
		return align;
	}

	/**
	 * Obtiene el componente a pintar en la cabecera de la tabla. De este modo,
	 * la tabla puede decidir la forma segun la cual se han de tratar a nivel de
	 * cabecera las columnas
	 *
	 * @return el componente que se utilizara para representar cada etiqueta de
	 *         la tabla.
	 */
	public Object getHeaderValue() {
		return value;
	}

	public void setHeaderValue(Object value) {
		this.value = value;
	}

	public String getAlt() {
		return alt;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}
}
