package com.it.hbean.html;

/**
 * Describes a model change; COLUMN_INSERTED is the only type defined, and -1 is used for a row or
 * column that does not apply.
 */
public class HtmlTableModelEvent {

	public final static int COLUMN_INSERTED = 0;
	private HtmlTableModel source;
	private int type, row, column;

	/**
	 *
	 * @param source	modelo remitente del evento
	 * @param type		tipo de evento, ver constantes
	 * @param row		fila donde se inserto (si procede)
	 * @param column	columna donde se inserto (si procede)
	 */
	public HtmlTableModelEvent(HtmlTableModel source, int type, int row, int column) {
		this.source = source;
		this.type = type;
		this.row = row;
		this.column = column;
	}

	public HtmlTableModel getSource() {
		return source;
	}

	public int getType() {
		return type;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
