/*
 * Stores table data as a list of column names and a list of row lists, each row kept as long as
 * the name list. addRow pads short rows with nulls, and when a row is longer it widens every
 * stored row and the name list. addColumnAt inserts a value into every row and is the only change
 * that notifies listeners, with a COLUMN_INSERTED event. setDataVector resets everything and
 * rebuilds the rows through addRow.
 */
package com.it.hbean.html;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class DefaultHtmlTableModel implements HtmlTableModel {

	private ArrayList columnNames = new ArrayList();
	private ArrayList rows = new ArrayList();
	private Vector listenerList = new Vector();

	public DefaultHtmlTableModel() {
	}

	/**
	 * Copies the column names, then the Swing model's data vector, whose elements are row lists.
	 */
	public DefaultHtmlTableModel(DefaultTableModel tableModel) {
		ArrayList columnames = new ArrayList();
		for (int i = 0; i < tableModel.getColumnCount(); i++) {
			columnames.add(tableModel.getColumnName(i));
		}
		setDataVector(tableModel.getDataVector(), columnames);
	}

	public void addHtmlTableModelListener(HtmlTableModelListener l) {
		listenerList.add(l);
	}

	public void removeHtmlTableModelListener(HtmlTableModelListener l) {
		listenerList.remove(l);
	}

	protected void fireTableChanged(HtmlTableModelEvent e) {
		Enumeration listeners = listenerList.elements();
		while (listeners.hasMoreElements())
			((HtmlTableModelListener) listeners.nextElement()).tableChanged(e);
	}

	public void addColumnAt(int column, String columnName, List valuesForEachRow) {
		// column may equal the current count, which appends; a non-null value list needs exactly
		// one value per existing row.
		if (column < 0 || column > columnNames.size())
			throw new IllegalArgumentException("El numero " + column + " excede los limites de la tabla");
		if (valuesForEachRow != null) {
			if (valuesForEachRow.size() != rows.size())
				throw new IllegalArgumentException("Diferente numero de filas y numero de valores en la lista suministrada" + valuesForEachRow.size() + "valores en la lista < > " + rows.size()
						+ " filas");
		}
		columnNames.add(column, columnName);
		for (int i = 0; i < rows.size(); i++) {
			List row = (List) rows.get(i);
			// Example: names [a,b], two rows, addColumnAt(1, x, [7,8]) gives names [a,x,b], and
			// row i gets 7 or 8 at index 1; a null list inserts nulls.
			row.add(column, (valuesForEachRow != null) ? valuesForEachRow.get(i) : null);
		}
		// se notifica la accion a los listeners
		fireTableChanged(new HtmlTableModelEvent(this, HtmlTableModelEvent.COLUMN_INSERTED, -1, column));
	}

	public void addColumn(String columnName, List values) {
		addColumnAt(columnNames.size(), columnName, values);
	}

	public String getColumnName(int index) {
		return (String) columnNames.get(index);
	}

	public void setColumnName(String columnName, int index) {
		columnNames.set(index, columnName);
	}

	public int getColumnIndex(String columnName) {
		for (int i = 0; i < columnNames.size(); i++)
			if (columnName.equals(getColumnName(i)))
				return i;
		throw new IllegalArgumentException("No existe columna con el nombre " + columnName);
	}

	public void addRow(Object[] data) {
		ArrayList row = new ArrayList();
		for (int i = 0; i < data.length; i++)
			row.add(data[i]);
		addRow(row);
	}

	public void addRow(List data) {
		ArrayList row = new ArrayList();
		// data puede ser null al principio cuando solo se sabe el
		// numero de columnas
		if (data != null) {
			for (int i = 0; i < data.size(); i++)
				row.add(data.get(i));
		}
		// Example with three columns: [1] becomes [1,null,null], while [1,2,3,4] pads every stored
		// row to four and appends a null column name; no event is fired here.
		if (row.size() < getColumnCount()) {
			// si los elementos de el vector son < que el numero de columnas
			// se rellena con nulos
			resizeList(row, getColumnCount());
		} else if (row.size() > getColumnCount()) {
			// si elementos de el vector superior a los
			// se aumentan todas las filas existentes
			resizeRows(row.size());
			// y se aumentan las columnas
			resizeList(columnNames, row.size());
		}
		rows.add(row);
	}

	public int getColumnCount() {
		return columnNames.size();
	}

	public int getRowCount() {
		return rows.size();
	}

	public Object getValueAt(int row, int column) {
		return ((List) rows.get(row)).get(column);
	}

	public void setValueAt(int row, int column, Object data) {
		((List) rows.get(row)).set(column, data);
	}

	public void setDataVector(List rowList, List columnNames) {
		this.columnNames.clear();
		rows.clear();
		// Also drops every registered listener, so a table listening before this call no longer
		// hears of column insertions.
		listenerList.clear();
		if (rowList != null) {
			for (Object aRowList : rowList) {
				addRow((List) aRowList);
			}
		}
		if (columnNames != null) {
			// si hay mas nombres que columnas se amplian filas y columnas
			if (columnNames.size() > getColumnCount()) {
				resizeRows(columnNames.size());
				resizeList(this.columnNames, columnNames.size());
			}
			for (int i = 0; i < columnNames.size(); i++) {
				Object columnName = columnNames.get(i);
				setColumnName(columnName.toString(), i);
			}
		}
	}

	// -------------privados----------------------------------
	private void resizeRows(int newRowSize) {
		for (int i = 0; i < rows.size(); i++)
			resizeList((List) rows.get(i), newRowSize);
	}

	private void resizeList(List list, int size) {
		while (list.size() < size)
			list.add(null);
	}
}
