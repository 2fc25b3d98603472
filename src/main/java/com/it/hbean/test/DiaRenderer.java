/*
 * Renders the day row of the task table as one cell that spans every column. The cell holds a link
 * that calls the page's addTarea function with the date, followed by the long form of the date.
 * Saturdays and Sundays get the CSS class diaFestivo and other days get dia.
 */
package com.it.hbean.test;

import com.it.hbean.html.DefaultHtmlComponent;
import com.it.hbean.html.HtmlCell;
import com.it.hbean.html.HtmlTable;
import com.it.hbean.html.HtmlTableCellRenderer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.text.html.HTML;

public class DiaRenderer implements HtmlTableCellRenderer {

    /**
     * Each renderer keeps its own formatters, since SimpleDateFormat holds state. The long pattern
     * spells out the weekday and month in the default locale.
     */
    private DateFormat fechaLargaFormatter = new SimpleDateFormat("EEEE dd 'de' MMMM 'de' yyyy");
    private DateFormat fechaFormatter = new SimpleDateFormat("dd/MM/yyyy");

    public HtmlCell getTableCellRendererComponent(HtmlTable table, Object value, int row, int column){

        // The value must be a FilaDia with a date; any other value fails the cast.
        FilaDia dia = (FilaDia)value;

        String fechaLarga = fechaLargaFormatter.format(dia.fecha);
        String fechacorta = fechaFormatter.format(dia.fecha);

        // The short date is both the anchor name, which lets the page jump back to that day, and
        // the argument to addTarea. For example, it gives name='05/12/2003' and
        // addTarea("05/12/2003").
        String componente = "<a name='" + fechacorta + "' class='mas' href='javascript:addTarea(\"" + fechacorta + "\")'>&nbsp;+&nbsp;</a>&nbsp;&nbsp;" + fechaLarga;

        HtmlCell cell = new HtmlCell(new DefaultHtmlComponent(componente));

        Calendar c = GregorianCalendar.getInstance();
        c.setTime(dia.fecha);

        //-------------------------------------------
        // resaltar "sabados y domingos"
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY
            || c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            cell.setHtmlAttribute(HTML.Attribute.CLASS, "diaFestivo");
        } else {
            cell.setHtmlAttribute(HTML.Attribute.CLASS, "dia");
        }

        // Spanning table.getColumnCount() columns lets the day row cover the full width, whatever
        // the number of attribute columns.
        cell.setHtmlAttribute(HTML.Attribute.COLSPAN, "" + table.getColumnCount());

        return cell;
    };

}
