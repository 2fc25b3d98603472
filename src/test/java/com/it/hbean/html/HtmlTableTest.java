/*
 * Tests how HtmlTable turns a DefaultHtmlTableModel into HTML. Each test fills a model with
 * columns and rows, binds it with setModel, sets renderers, widths, alignment or style on the
 * table's columns, and then looks for whole row fragments in getHtml(). The first test covers
 * header and cell renderers and how CSS classes alternate. The second covers a column inserted
 * into a model that is already bound. The third covers the attribute renderers, fed with an HBean
 * built from the Ficha prototype.
 */
package com.it.hbean.html;

import static org.junit.Assert.*;

import com.it.hbean.Ficha;
import com.it.hbean.HBean;
import com.it.hbean.HBeanContainer;
import com.it.hbean.renderer.HBeanAttributeRenderer;
import com.it.hbean.renderer.HeaderAttributeRenderer;
import com.it.hbean.renderer.RowNumberRenderer;
import com.it.hbean.renderer.SelectRowRenderer;

import java.util.Arrays;

import org.junit.Test;

public class HtmlTableTest {

	/**
	 * Only '\n' is removed, so a row's cells come out as one contiguous string that a single
	 * contains() check can match.
	 */
	private static String limpiar(String html) {
		return html.replaceAll("\n", "");
	}

	@Test
	public void pintaCabeceraYCeldasConSusRenderers() {
		DefaultHtmlTableModel modelo = new DefaultHtmlTableModel();
		modelo.addColumn("a", null);
		modelo.addColumn("b", null);
		modelo.addRow(new Object[]{"x<y", new DefaultHtmlComponent("<i>c</i>")});
		// This row gives one value for two columns, and the row expected below has just one cell.
		modelo.addRow(new Object[]{new Integer(5)});

		// The three strings show up as cell classes: "par" and "impar" alternate and "cab" marks
		// header cells. With true they alternate across columns, as in par, impar within a row.
		HtmlTable tabla = new HtmlTable(80, 0, 2, true, "par", "impar", "cab");
		tabla.setModel(modelo);
		tabla.setHeaderCellRenderer(new DefaultTableHeaderRenderer());
		// Width 25 comes out as width='25%'. Clearing the alignment drops the align attribute,
		// while column 0 keeps align='center' on its header.
		tabla.getColumn(1).setWidth(25);
		tabla.getColumn(1).setAlign(null);
		String html = limpiar(tabla.getHtml());

		assertTrue(html, html.contains("<tr><td align='center' class='cab'>a</td><td width='25%' class='cab'>b</td></tr>"));
		// el genérico escapa el texto, el de componentes no; las clases alternan por columnas
		assertTrue(html, html.contains("<tr><td class='par'>x&lt;y</td><td class='impar'><i>c</i></td></tr>"));
		// una celda sin valor ni renderer no se pinta
		assertTrue(html, html.contains("<tr><td class='par'>5</td></tr>"));

		// Passing false makes the classes alternate by row instead, so both cells of row 0 get
		// 'par' and row 1 gets 'impar'.
		tabla.setStyle(false, "par", "impar", null);
		html = limpiar(tabla.getHtml());
		assertTrue(html, html.contains("<tr><td class='par'>x&lt;y</td><td class='par'><i>c</i></td></tr><tr><td class='impar'>5</td></tr>"));

		// las celdas reutilizadas de los renderers también alternan la clase
		tabla.getColumn(0).setHtmlTableCellRenderer(new SelectRowRenderer("sel", null));
		tabla.getColumn(1).setHtmlTableCellRenderer(new RowNumberRenderer());
		html = limpiar(tabla.getHtml());
		assertTrue(html, html.contains("<tr><td class='par'><input type='checkbox' name='sel' value='x<y'></td><td class='par'>1</td></tr>"));
		assertTrue(html, html.contains("<tr><td class='impar'><input type='checkbox' name='sel' value='5'></td><td class='impar'>2</td></tr>"));
	}

	@Test
	public void unaColumnaNuevaDelModeloDesplazaLasDeLaVista() {
		DefaultHtmlTableModel modelo = new DefaultHtmlTableModel();
		modelo.addColumn("a", null);
		modelo.addColumn("c", null);
		modelo.addRow(new Object[]{"1", "3"});
		HtmlTable tabla = new HtmlTable();
		tabla.setModel(modelo);

		// The table is already bound, so the insert must reach its columns: c moves from model
		// index 1 to 2, and the single row gets "2" in between.
		modelo.addColumnAt(1, "b", Arrays.asList(new Object[]{"2"}));

		assertEquals(3, tabla.getColumnCount());
		assertEquals(2, tabla.getColumnById("c").getIndexModel());
		assertEquals("b", tabla.getColumn(1).getHeaderValue());
		assertTrue(limpiar(tabla.getHtml()).contains("<tr><td>1</td><td>2</td><td>3</td></tr>"));
		// For an unknown id the message ends with the known ids in column order, joined by commas.
		try {
			tabla.getColumnById("z");
			fail();
		} catch (IllegalArgumentException e) {
			assertTrue(e.getMessage().endsWith("a,b,c"));
		}
	}

	@Test
	public void renderersDeAtributos() throws Exception {
		Ficha.configurar();
		Ficha.Descriptor descriptor = new Ficha.Descriptor();
		descriptor.ficha.setNombre("Ana");
		HBean hbean = HBeanContainer.getInstance().getHBean(null, descriptor, Ficha.PROTOTIPO);

		DefaultHtmlTableModel modelo = new DefaultHtmlTableModel();
		modelo.addColumn("Edad", null);
		modelo.addColumn("Nombre", null);
		modelo.addColumn("id", null);
		// The null Edad cell gives no td in the expected row, so that row starts with the Nombre
		// input, whose form id ends in @7, and then the checkbox.
		modelo.addRow(new Object[]{null, hbean.getAttribute("Nombre"), "7"});
		HtmlTable tabla = new HtmlTable();
		tabla.setModel(modelo);
		// Column names go through HeaderAttributeRenderer, which turns Nombre into '#{nombre}' and
		// leaves Edad and id as they are.
		tabla.setHeaderCellRenderer(new HeaderAttributeRenderer(Ficha.PROTOTIPO));
		tabla.getColumn(0).setHtmlTableCellRenderer(new HBeanAttributeRenderer());
		tabla.getColumn(1).setHtmlTableCellRenderer(new HBeanAttributeRenderer());
		// The second argument shows up as class='marca' on the checkbox, and the cell value "7"
		// becomes its value.
		tabla.getColumn(2).setHtmlTableCellRenderer(new SelectRowRenderer("sel", "marca"));
		String html = limpiar(tabla.getHtml());

		assertTrue(html, html.contains("<tr><td align='center'>Edad</td><td align='center'>#{nombre}</td><td align='center'>id</td></tr>"));
		assertTrue(html, html.contains("<tr><td align='center'><input type='text' class='texto' name='i@com.it.hbean.Ficha@Nombre@7' maxLength=40 size=30 value='Ana'></td>"
				+ "<td><input class='marca' type='checkbox' name='sel' value='7'></td></tr>"));
	}
}
