package com.it.hbean.html;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.text.html.HTML;

/**
 * Renders an HtmlTableModel as an HTML table through view columns, each mapped to a model index
 * and rendered by a column, type or header renderer.
 */
public class HtmlTable extends DefaultHtmlComponent implements HtmlTableModelListener {

	private HtmlTableModel model;
	private HashMap rendererClassMap;
	private HtmlTableCellRenderer headerRenderer;
	private String evenRowClass;
	private String oddRowClass;
	private String headerClass;
	// si true, los estilos (evenRowClass y oddRowClass) se aplican
	// por columnas, si false por filas
	private boolean highlightColumns = true;
	private ArrayList columns = new ArrayList();

	protected static HtmlTableCellRenderer genericRenderer = new GenericTableCellRenderer();
	protected static HtmlTableCellRenderer componentRenderer = new HtmlComponentCellRenderer();

	public HtmlTable() {
		// Object's renderer is the fallback at the end of every class lookup, so a non-null value
		// always finds a renderer unless this entry is replaced.
		setDefaultHtmlTableCellRenderer(Object.class, genericRenderer);
		setDefaultHtmlTableCellRenderer(DefaultHtmlComponent.class, componentRenderer);
	}

	public HtmlTable(int width, int cellSpacing, int padding, boolean highlightColumns, String evenRowClass, String oddRowClass) {
		this(width, cellSpacing, padding, highlightColumns, evenRowClass, oddRowClass, null);
	}

	/**
	 * width is written as a percentage, e.g. 80 becomes "80%".
	 */
	public HtmlTable(int width, int cellSpacing, int padding, boolean highlightColumns, String evenRowClass, String oddRowClass, String headerClass) {
		this();
		setStyle(highlightColumns, evenRowClass, oddRowClass, headerClass);
		setHtmlAttribute(HTML.Attribute.CELLSPACING, cellSpacing + "");
		setHtmlAttribute(HTML.Attribute.CELLPADDING, padding + "");
		setHtmlAttribute(HTML.Attribute.WIDTH, width + "%");
	}

	/**
	 * Metodo responsable de notificar los cambios desde el <code>HtmlTableModel</code>
	 * a nivel de columna. Cuando se notifica desde el modelo de una nueva columna, este tiene
	 * encuenta que las columnas pueden no estar ordenadas y hace un ajuste del numero
	 * de columna del modelo (<code>HTMLTableModel</code>) que lleva asociada la columna de la vista
	 * (<code>HtmlTableColumn</code>). Para las columnas que estan por encima de la insertada,
	 * las cuales contienen el numero columna del modelo mayor, este se ajusta.
	 */
	public void tableChanged(HtmlTableModelEvent e) {
		if (HtmlTableModelEvent.COLUMN_INSERTED == e.getType()) {
			HtmlTableModel model = e.getSource();
			int columnInserted = e.getColumn();

			// se notifica la introduccion de una columna, si la columna
			// es intermedia debemos incrementar la posicion en la que se
			// inserto desde la hasta el final
			for (int i = 0; i < columns.size(); i++) {
				HtmlTableColumn hc = getColumn(i);
				int columnIndexModelActual = hc.getIndexModel();
				// la columna insertada de una vez en la posicion correcta
				// pero las colunmas intermedias del modelo deben verse incrementadas un
				if (columnIndexModelActual >= columnInserted)
					hc.setIndexModel(columnIndexModelActual + 1);
			}
			HtmlTableColumn newColumn = new HtmlTableColumn();
			String columnNameNewColumn = model.getColumnName(columnInserted);
			newColumn.setId(columnNameNewColumn);
			newColumn.setHeaderValue(columnNameNewColumn);
			newColumn.setIndexModel(columnInserted);
			// The view position used is the model index, so a table with reordered or extra view
			// columns can throw IndexOutOfBoundsException here.
			columns.add(e.getColumn(), newColumn);
		}
	}

	public void setStyle(boolean highlightColumns, String evenRowClass, String oddRowClass, String headerClass) {
		this.highlightColumns = highlightColumns;
		this.evenRowClass = evenRowClass;
		this.oddRowClass = oddRowClass;
		this.headerClass = headerClass;
	}

	public int getColumnCount() {
		return columns.size();
	}

	public void addColumn(HtmlTableColumn column) {
		columns.add(column);
	}

	public void addColumnAt(int index, HtmlTableColumn column) {
		columns.add(index, column);
	}

	/**
	 * Swaps the two columns rather than shifting those between them.
	 */
	public void moveColumn(int fromIndex, int toIndex) {
		HtmlTableColumn col1 = (HtmlTableColumn) columns.get(fromIndex);
		HtmlTableColumn col2 = (HtmlTableColumn) columns.get(toIndex);
		columns.set(toIndex, col1);
		columns.set(fromIndex, col2);
	}

	/**
	 * Negative positions are not checked here and fail in ArrayList.get instead.
	 */
	public HtmlTableColumn getColumn(int position) {
		if (position >= columns.size())
			throw new IllegalArgumentException("no existe la columna " + position + ", numero de columnas actual: " + columns.size());
		return (HtmlTableColumn) columns.get(position);
	}

	public HtmlTableColumn getColumnById(Object columnId) {
		if (columnId == null)
			throw new IllegalArgumentException("Identificador null no valido");
		for (Object column1 : columns) {
			HtmlTableColumn column = (HtmlTableColumn) column1;
			if (columnId.equals(column.getId()))
				return column;
		}
		String errorWhenIdNotExist = "Ninguna columna con el identificador " + columnId;
		errorWhenIdNotExist = errorWhenIdNotExist + ". Las columnas actuales son: ";
		for (int i = 0; i < columns.size(); i++) {
			HtmlTableColumn c = (HtmlTableColumn) columns.get(i);
			errorWhenIdNotExist = errorWhenIdNotExist + c.getId();
			if (i < columns.size() - 1)
				errorWhenIdNotExist = errorWhenIdNotExist + ",";
		}
		throw new IllegalArgumentException(errorWhenIdNotExist);
	}

	/**
	 * Returns -1 when no column has the id; a null id throws NullPointerException.
	 */
	public int getColumnIndex(Object columnId) {
		for (int i = 0; i < columns.size(); i++) {
			HtmlTableColumn c = (HtmlTableColumn) columns.get(i);
			if (columnId.equals(c.getId()))
				return i;
		}
		return -1;
	}

	/**
	 * Replaces any existing view columns, discarding their renderers, widths and ordering.
	 */
	private void createDefaultsColumns() {
		// iniciamos con nuevas columnas para todas las columnas que haya en el modelo
		// con una configuracion por defecto ( ajustado a columnas del modelo ) y no mantenemos
		// la configuracion que podia haber previamente
		// si de repente hemos cambiado de modelo estas columnas ya no ajustan con el nuevo modelo y se descartan
		columns = new ArrayList();
		for (int i = 0; i < getModel().getColumnCount(); i++) {
			String colName = getModel().getColumnName(i);
			HtmlTableColumn tc = new HtmlTableColumn(colName);
			tc.setId(colName);
			tc.setIndexModel(i);
			columns.add(tc);
		}
	}

	/**
	 * Passing null throws NullPointerException at registration, after the old model was already
	 * detached.
	 */
	public void setModel(HtmlTableModel model) {
		// del modelo anterior se elimina la tabla como listener
		if (this.model != null)
			this.model.removeHtmlTableModelListener(this);
		this.model = model;
		// a cada una de las columnas de la vista se asociara un renderer e indice del modelo de datos
		// para poder obtener los valores de las celdas para pintar.
		createDefaultsColumns();
		// la tabla se registra como listener para saber cuando se
		// inserta una columna del modelo
		this.model.addHtmlTableModelListener(this);
	}

	public HtmlTableModel getModel() {
		if (model == null)
			setModel(new DefaultHtmlTableModel());
		return model;
	}

	/**
	 * Si se especifica establece el renderer por defecto para la cabecera, reemplazando los renderers configurados por defecto
	 * para cada tipo de dato en la cabecera.
	 */
	public void setHeaderCellRenderer(HtmlTableCellRenderer renderer) {
		headerRenderer = renderer;
	}

	public void setDefaultHtmlTableCellRenderer(Class clazz, HtmlTableCellRenderer renderer) {
		getRendererClassMap().put(clazz, renderer);
	}

	/**
	 * A column renderer wins; otherwise the lookup uses the runtime class of this row's value, so
	 * a null value gives no renderer and the cell is skipped.
	 */
	protected HtmlTableCellRenderer getHtmlTableCellRenderer(int rowIndex, int columnIndex) {
		HtmlTableColumn column = getColumn(columnIndex);
		HtmlTableCellRenderer renderer = column.getHtmlTableCellRenderer();
		// si no estaba especificado en la columna intentamos un renderer
		// por defecto dependiendo del tipo de dato a representar
		if (renderer == null) {
			int modelIndex = column.getIndexModel();
			Object value = getModel().getValueAt(rowIndex, modelIndex);
			if (value != null)
				renderer = findDefaultHtmlTableCellRenderer(value.getClass());
		}
		return renderer;
	}

	protected HtmlTableCellRenderer findDefaultHtmlTableCellRenderer(Class clazz) {
		// La tabla almacena un mapa con los renderers correspondientes a los tipos de
		// clase que puede contener.
		// Va haciendo la busqueda del renderer hacia arriba en la jerarquia de clases, si no encuentra uno especifico para
		// una determinada clase se vuelve a buscar con la superclase. Asegurandonos, en el caso de que
		// no se encuentre, que se pintara el toString del objeto, pues si no se encuentran
		// renderers para ninguna de las superclases se dara con java.lang.Object como superclase
		// y esta tendra como renderer 'genericRenderer' que realiza un toString

		HtmlTableCellRenderer renderer = null;
		// Only superclasses are walked, never interfaces, so a renderer registered for an
		// interface is never found.
		while (renderer == null && clazz != null) {
			// si no encuentra ninguno para esa clase se busca con la superclase
			renderer = (HtmlTableCellRenderer) getRendererClassMap().get(clazz);
			clazz = clazz.getSuperclass();
		}
		return renderer;
	}

	private HashMap getRendererClassMap() {
		if (rendererClassMap == null)
			rendererClassMap = new HashMap();
		return rendererClassMap;
	}

	public String getHtml() {
		StringWriter out = new StringWriter();
		out.write("<table");
		writeHtmlAttributes(out);
		out.write(">\n");
		paintHeader(out);
		for (int i = 0; i < getModel().getRowCount(); i++)
			paintRow(out, i);
		out.write("</table>\n");
		return out.toString();
	}

	protected void paintHeader(StringWriter out) {
		out.write("<tr>\n");
		for (int i = 0; i < getColumnCount(); i++) {
			paintHeaderCell(out, i);
		}
		out.write("</tr>\n");
	}

	protected void paintRow(StringWriter out, int rowIndex) {
		int columnCount = getColumnCount();
		out.write("<tr>\n");
		for (int i = 0; i < columnCount; i++) {
			paintCell(out, rowIndex, i);
		}
		out.write("</tr>\n");
	}

	/**
	 * A column with a null header value writes no th cell, which can leave the header row shorter
	 * than data rows.
	 */
	protected void paintHeaderCell(StringWriter out, int columnIndex) {
		HtmlTableColumn htmlTableColumn = (HtmlTableColumn) columns.get(columnIndex);
		Object value = htmlTableColumn.getHeaderValue();
		if (value == null)
			return;
		HtmlTableCellRenderer renderer = headerRenderer;
		if (renderer == null && value != null)
			renderer = findDefaultHtmlTableCellRenderer(value.getClass());
		if (renderer != null) {
			HtmlCell cell = renderer.getTableCellRendererComponent(this, value, -1, columnIndex);
			// A class set by the renderer takes precedence over headerClass.
			if (cell.getHtmlAttribute(HTML.Attribute.CLASS) == null && headerClass != null)
				cell.setHtmlAttribute(HTML.Attribute.CLASS, headerClass);
			out.write(cell.getHtml());
		}
	}

	/**
	 * Pinta la celda dependiendo del tipo de dato representado.
	 */
	protected void paintCell(StringWriter out, int rowIndex, int columnIndex) {
		HtmlTableColumn htmlTableColumn = getColumn(columnIndex);
		int columnIndexModel = htmlTableColumn.getIndexModel();
		HtmlCell cell = null;
		// Columns without a valid model index render only through their own renderer, which is
		// passed a null value.
		if (columnIndexModel < 0 || columnIndexModel >= getModel().getColumnCount()) {
			// si no exite para esa columna una posicion en el modelo asociada,
			// entonces para ese caso el contenido se especifica con un renderer,
			// no puede ir ya asociado a una posicion del modelo pues esa posicion
			// no existe.
			if (htmlTableColumn.getHtmlTableCellRenderer() != null) {
				HtmlTableCellRenderer renderer = htmlTableColumn.getHtmlTableCellRenderer();
				if (renderer != null)
					cell = renderer.getTableCellRendererComponent(this, null, rowIndex, columnIndex);
			}
		} else {
			Object value = getModel().getValueAt(rowIndex, columnIndexModel);
			HtmlTableCellRenderer renderer = getHtmlTableCellRenderer(rowIndex, columnIndex);
			if (renderer != null)
				cell = renderer.getTableCellRendererComponent(this, value, rowIndex, columnIndex);
		}
		// A null cell writes nothing, shortening that row.
		if (cell != null) {
			if (cell.getHtmlAttribute(HTML.Attribute.CLASS) == null) {
				int position = rowIndex;
				if (highlightColumns)
					position = columnIndex;
				// Alternates on columns or rows: position 0, 2, 4 get evenRowClass.
				String clase = (position % 2 == 0) ? evenRowClass : oddRowClass;
				if (clase != null)
					cell.setHtmlAttribute(HTML.Attribute.CLASS, clase);
			}
			out.write(cell.getHtml());
		}
	}

	/**
	 * Renders component values as their own markup, unescaped.
	 */
	protected static class HtmlComponentCellRenderer implements HtmlTableCellRenderer {
		public HtmlCell getTableCellRendererComponent(HtmlTable jtable, Object value, int rowIndex, int columnIndex) {
			return new HtmlCell((HtmlComponent) value);
		}
	}

	/**
	 * Null renders as an empty cell; other values use escaped toString output.
	 */
	protected static class GenericTableCellRenderer implements HtmlTableCellRenderer {
		public HtmlCell getTableCellRendererComponent(HtmlTable jtable, Object value, int rowIndex, int columnIndex) {
			return new HtmlCell(new DefaultHtmlComponent(value == null ? "" : escapeText(value.toString())));
		}
	}

	private static String escapeText(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
