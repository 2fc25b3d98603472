/*
 * Checks every editor type through one attribute, Nombre of a freshly built Ficha HBean. The
 * helper swaps the attribute's editor class and value, so each editor renders with Nombre's id,
 * its sizes and its html attributes. It then checks the HTML each editor writes and how setAsText
 * turns submitted text back into the attribute value. The mocked request has context path /app,
 * which file and image links use. Other request parameters are stubbed only where an editor reads
 * extra fields.
 */
package com.it.hbean.editor;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.it.hbean.Ficha;
import com.it.hbean.HBeanAttribute;
import com.it.hbean.HBeanContainer;
import com.it.hbean.Value;

import java.io.File;
import java.text.SimpleDateFormat;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EditorTest {
	/**
	 * Nombre's form id: prototype name, attribute name and primary key 7.
	 */
	private static final String ID = "i@com.it.hbean.Ficha@Nombre@7";

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	private HttpServletRequest request = mock(HttpServletRequest.class);
	private HBeanAttribute attr;

	@Before
	public void configurar() throws Exception {
		Ficha.configurar();
		when(request.getContextPath()).thenReturn("/app");
		// A new descriptor per test, so no value set in one test leaks into another.
		attr = HBeanContainer.getInstance().getHBean(request, new Ficha.Descriptor(), Ficha.PROTOTIPO).getAttribute("Nombre");
	}

	/**
	 * The class is set before getEditor, so the returned editor is of the requested type and works
	 * on this attribute's value.
	 */
	private Editor editor(Class clase, Object valor) {
		attr.setEditorClass(clase);
		attr.setValue(valor);
		return attr.getEditor();
	}

	@Test
	public void textoPintaYLeeElCampo() {
		Editor e = editor(StringEditor.class, "O'Neil");
		// Worked case: maxLength 40 and size 30 come from the prototype, class='texto' from its
		// html element, and the apostrophe in O'Neil is written as &#39;.
		assertEquals("<input type='text' class='texto' name='" + ID + "' maxLength=40 size=30 value='O&#39;Neil'>", e.getHtml());
		attr.setEnabled(false);
		// A disabled attribute adds the disabled flag to the same tag.
		assertTrue(e.getHtml().endsWith(" disabled>"));

		// Submitted text is unescaped, so &#39; becomes an apostrophe.
		e.setAsText("a&#39;b");
		assertEquals("a'b", attr.getValue());
		// An empty array of values gives null.
		e.setAsText(new String[0]);
		assertNull(attr.getValue());
	}

	@Test
	public void numerosYSusErrores() {
		Editor entero = editor(IntegerEditor.class, null);
		entero.setAsText("12");
		assertEquals(new Integer(12), attr.getValue());
		entero.setAsText((String) null);
		// For IntegerEditor null text means 0, while IntegerSelectEditor below gives null.
		assertEquals(new Integer(0), attr.getValue());
		assertRechaza(entero, "doce");

		Editor largo = editor(LongEditor.class, null);
		largo.setAsText("123456789012");
		assertEquals(new Long(123456789012L), attr.getValue());
		// "1.5" is rejected because the long editor takes only whole numbers.
		assertRechaza(largo, "1.5");

		Editor decimal = editor(FloatEditor.class, new Float(1234.5f));
		// Worked case: 1234.5 renders with a grouping comma and two decimals, as 1,234.50.
		assertTrue(decimal.getHtml().contains("value='1,234.50'"));
		decimal.setAsText("2,000.25");
		assertEquals(new Float(2000.25f), attr.getValue());
		assertRechaza(decimal, "x");
		// A null float renders as 0.00.
		assertEquals("0.00", editor(FloatEditor.class, null).getAsText());

		Editor seleccion = editor(IntegerSelectEditor.class, null);
		seleccion.setAsText("3");
		assertEquals(new Integer(3), attr.getValue());
		seleccion.setAsText((String) null);
		assertNull(attr.getValue());
		assertRechaza(seleccion, "tres");
	}

	private void assertRechaza(Editor e, String texto) {
		try {
			e.setAsText(texto);
			fail(texto);
		} catch (IllegalArgumentException ex) {
			// Only the start of the message is compared, leaving out the accented part.
			assertTrue(ex.getMessage().startsWith("Se esperaba un valor num"));
		}
	}

	@Test
	public void booleanoYFecha() throws Exception {
		Editor b = editor(BooleanEditor.class, Boolean.TRUE);
		assertTrue(b.getHtml().contains("value='true' checked"));
		b.setAsText((String) null);
		// An unchecked box sends nothing, and null text becomes FALSE.
		assertEquals(Boolean.FALSE, attr.getValue());
		b.setAsText("true");
		assertEquals(Boolean.TRUE, attr.getValue());

		Editor f = editor(DateEditor.class, new SimpleDateFormat("dd/MM/yyyy").parse("05/03/2020"));
		assertTrue(f.getHtml().contains("value='05/03/2020'"));
		f.setAsText("31/12/1999");
		// The date goes through dd/MM/yyyy both ways, so the text comes back unchanged.
		assertEquals("31/12/1999", f.getAsText());
		// Empty text clears the date.
		f.setAsText("");
		assertNull(attr.getValue());
		try {
			f.setAsText("1999-12-31");
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals("Error en formato de fecha (dd/mm/yyyy): 1999-12-31", e.getMessage());
		}
		// un día fuera de rango no pasa a otra fecha
		try {
			f.setAsText("32/01/2020");
			fail();
		} catch (IllegalArgumentException e) {
			// The value stays as the empty text left it (null) instead of becoming a later date.
			assertNull(attr.getValue());
		}
	}

	@Test
	public void opcionesDeSelectRadioYCheckbox() {
		attr.addValue(new Value("a", "Alfa"));
		attr.addValue(new Value("b", null));

		String select = editor(StringSelectEditor.class, "b").getHtml();
		assertTrue(select.contains("<option value='a'>Alfa</option>"));
		// An option with null text shows its name, and the current value gets selected.
		assertTrue(select.contains("<option selected value='b'>b</option>"));

		Editor radio = editor(StringRadioEditor.class, "a");
		// By default the radio options are rows of a table; the horizontal ALIGN property puts
		// them in cells of one row.
		assertTrue(radio.getHtml().contains("<tr><td><input type='radio' class='texto' name='" + ID + "' checked value='a'>Alfa</td></tr>"));
		radio.setProperty(StringRadioEditor.ALIGN, StringRadioEditor.HORIZONTAL_ALIGN);
		assertTrue(radio.getHtml().startsWith("<table cellspacing='0' cellpadding='4'>\n<tr>\n<td>"));

		Editor checkbox = editor(StringCheckboxEditor.class, null);
		checkbox.setAsText(new String[]{"a", "b"});
		// Every checked name is joined with commas, and each one renders as checked.
		assertEquals("a,b", attr.getValue());
		String html = checkbox.getHtml();
		assertTrue(html.contains("checked value='a'>Alfa") && html.contains("checked value='b'>b"));
		// A null array clears the value.
		checkbox.setAsText((String[]) null);
		assertNull(attr.getValue());
	}

	@Test
	public void contrasenaTextoLargoYEtiqueta() {
		Editor clave = editor(PasswordEditor.class, "clave");
		String html = clave.getHtml();
		assertTrue(html.contains("type='password' class='texto' name='" + ID + "'"));
		// la contraseña guardada no llega a la página: los dos campos llevan la máscara
		assertFalse(html.contains("clave"));
		assertTrue(html.contains("size=30 value='****'>&nbsp;&nbsp;<input"));
		assertTrue(html.contains("name='" + ID + ".confirm'"));
		// Sending the mask back keeps the stored password; any other text replaces it.
		clave.setAsText("****");
		assertEquals("clave", attr.getValue());
		clave.setAsText("nueva");
		assertEquals("nueva", attr.getValue());

		// The textarea body escapes <, >, & and the apostrophe.
		assertTrue(editor(TextAreaEditor.class, "<b>&'").getHtml().contains(">\n&lt;b&gt;&amp;&#39;</textarea>"));

		Editor etiqueta = editor(LabelEditor.class, "hola");
		assertEquals("hola", etiqueta.getHtml());
		etiqueta.setProperty(LabelEditor.DECORATOR, LabelEditor.BOLD);
		assertEquals("<b>hola</b>", etiqueta.getHtml());
		// The label escapes its text unless a decorator adds its own markup.
		assertEquals("&lt;i&gt;&amp;", editor(LabelEditor.class, "<i>&").getHtml());
	}

	@Test
	public void ficheroEImagen() throws Exception {
		String html = editor(FileEditor.class, "docs/informe.pdf").getHtml();
		// The link uses the context path, /ficheros/ and only the file name, dropping docs/; the
		// icon follows the pdf extension.
		assertTrue(html.contains("openFile(\"/app/ficheros/informe.pdf\")"));
		assertTrue(html.contains("src='/app/hbean/images/pdf_ico.gif'"));
		// The delete checkbox value wraps the hash of "delete" between $/ and /$, the same text
		// getEncodedAction returns below.
		assertTrue(html.contains("<input type='checkbox' name='" + ID + "' value='$/" + "delete".hashCode() + "/$'> Borrar fichero"));
		assertTrue(html.contains("<input type='file'"));

		assertTrue(editor(ImageEditor.class, "foto.jpg").getHtml().contains("openImage('/app/ficheros/foto.jpg')"));

		// un nombre con comillas o marcas no rompe el enlace ni la página
		html = editor(FileEditor.class, "in'fo<b>.pdf").getHtml();
		// Worked case: the apostrophe becomes %27 and that % is encoded again as %25, giving %2527
		// inside the script call, while the visible name is HTML-escaped.
		assertTrue(html.contains("openFile(\"/app/ficheros/in%2527fo%253Cb%253E.pdf\")"));
		assertTrue(html.contains(";in&#39;fo&lt;b&gt;.pdf</td>"));
		html = editor(ImageEditor.class, "fo'to.jpg").getHtml();
		// The image src carries a single encoding, %27, after a leading space.
		assertTrue(html.contains("openImage('/app/ficheros/fo%2527to.jpg')") && html.contains("src=' /app/ficheros/fo%27to.jpg'"));

		// un fichero nuevo borra el anterior; la acción de borrar borra el actual
		File viejo = carpeta.newFile("viejo.txt");
		File nuevo = carpeta.newFile("nuevo.txt");
		FileEditor fichero = (FileEditor) editor(FileEditor.class, viejo.getPath());
		fichero.setAsText(new String[]{nuevo.getPath()});
		// Setting a new path deletes the old file from disk.
		assertFalse(viejo.exists());
		assertEquals(nuevo.getPath(), attr.getValue());
		fichero.setAsText(new String[]{fichero.getEncodedAction(fichero.DELETE_ACTION)});
		assertFalse(nuevo.exists());
		// The delete action removes the current file and clears the value.
		assertNull(attr.getValue());
	}

	@Test
	public void nifYCuentaBancariaJuntanSusCampos() {
		// The NIF letter arrives as its own parameter, the id plus $letra.
		when(request.getParameter(ID + "$letra")).thenReturn("z");
		Editor nif = editor(NifEditor.class, null);
		nif.setAsText("12345678");
		// The value joins digits and letter as sent, lower-case z, while the HTML shows the letter
		// upper-case.
		assertEquals("12345678z", attr.getValue());
		String html = nif.getHtml();
		assertTrue(html.contains("maxLength=8 size=30 value='12345678'"));
		assertTrue(html.contains("name='" + ID + "$letra' maxLength=1 size=2 value='Z'"));

		when(request.getParameter(ID + "$c2")).thenReturn("2222");
		when(request.getParameter(ID + "$c3")).thenReturn("33");
		when(request.getParameter(ID + "$c4")).thenReturn("4444444444");
		Editor cuenta = editor(BankCCCEditor.class, null);
		cuenta.setAsText("1111");
		// The account joins four parts, 4+4+2+10 digits, into one 20-digit value; the HTML splits
		// it back with sizes 4, 2 and 11.
		assertEquals("11112222334444444444", attr.getValue());
		html = cuenta.getHtml();
		assertTrue(html.contains("size=4 value='1111'") && html.contains("size=2 value='33'") && html.contains("size=11 value='4444444444'"));
		cuenta.setAsText("");
		// An empty first part clears the value even with the other parts still stubbed.
		assertNull(attr.getValue());
	}
}
