package com.it.hbean.test;

import com.it.hbean.HBean;
import com.it.hbean.HBeanAttribute;
import com.it.hbean.HBeanContainer;
import com.it.hbean.HBeanPrototype;
import com.it.hbean.JavascriptCoder;
import com.it.hbean.Setter;
import com.it.hbean.html.DefaultHtmlTableModel;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Handles one request for the weekly task page; the task list and start date live in the session,
 * so changes persist between requests.
 */
public class TareaHelper {

    public static final String FECHA_ACTION = "fecha";
    public static final String SAVE_ACTION = "save";
    public static final String DELETE_ACTION = "delete";
    public static final String ADD_ACTION = "add";

    private Date fechaInicio;
    private List tareas;
    private String prototypeName;
    private String iteratorName;

    private static final String TAREAS = "Demo2.Tareas";
    private static final String FECHA = "Demo2.Fecha";

    private DateFormat fechaFormatter = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Constructor de la clase
     */
    public TareaHelper(String prototypeName, String iteratorName, HttpServletRequest request, HttpServletResponse response) {

        this.prototypeName = prototypeName;
        this.iteratorName = iteratorName;

        HttpSession session = request.getSession();

        // Session state must be loaded before any action, because every action reads tareas or
        // fechaInicio.
        init(session);

        String action = request.getParameter("action");
        String paramFecha = request.getParameter("value");

        if (FECHA_ACTION.equals(action)) {

            // Form answers are saved against the current week before the date changes; otherwise
            // they would be applied to the wrong week's tasks.
            guardarRespuestas(request);

            // Una fecha que no se puede leer mantiene la semana que se mostraba.
            Date fecha = parseFecha(paramFecha);
            if (fecha != null) {
                fechaInicio = fecha;
                session.setAttribute(FECHA, fechaInicio);
            }

        } else if (SAVE_ACTION.equals(action)) {

            guardarRespuestas(request);

        } else if (DELETE_ACTION.equals(action)) {

            // Keys are matched against each task's current primary key; keys are renumbered only
            // when a task is added, so deleting several leaves the others unchanged.
            String idtareas[] = request.getParameterValues("IdTarea");

            if (idtareas != null) {
                for (int i = 0; i < idtareas.length; i++) {
                    borrarTarea(tareas, idtareas[i]);
                }
            }

        } else if (ADD_ACTION.equals(action)) {

            guardarRespuestas(request);

            try {
                // Scrolls the page to the day's anchor; the date is escaped because it goes inside
                // a JavaScript string.
                response.getWriter().println("<script>self.location.href = \"#" + escapeJavascript(paramFecha) + "\";</script>");
            } catch (IOException ioe) {
            }

            Tarea tarea = new Tarea();

            tarea.setFecha(parseFecha(paramFecha));

            // Una tarea sin fecha no se añade: no se podría mostrar ni guardar.
            if (tarea.getFecha() != null) {
                tareas.add(tarea);
            }

            // Keys are renumbered by list position, for example three tasks get "0", "1" and "2".
            recalcularPrimaryKeys();
        }
    }

    /**
     * escapa el texto para incluirlo dentro de una cadena javascript
     */
    private static String escapeJavascript(String s) {

        // A null input becomes the text "null".
        String text = String.valueOf(s);
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (Character.isLetterOrDigit(ch) || ch == '/' || ch == '-' || ch == '.' || ch == '_') {
                buffer.append(ch);
            } else {
                buffer.append(String.format("\\u%04x", (int)ch));
            }
        }

        return buffer.toString();
    }

    private void init(HttpSession session) {

        tareas = (List)session.getAttribute(TAREAS);
        fechaInicio = (Date)session.getAttribute(FECHA);

        // The first visit falls back to a fixed start date.
        if (fechaInicio == null) {
            fechaInicio = parseFecha("01/12/2003");
            session.setAttribute(FECHA, fechaInicio);
        }

        if (tareas == null) {
            tareas = new ArrayList();
            // The list is stored in the session by reference, so later adds and removes are kept
            // without storing it again.
            session.setAttribute(TAREAS, tareas);
        }

    }

    /**
     * Devuelve la fecha de inicio de los datos a mostrar
     */
    public Date getFecha() {
        return fechaInicio;
    }

    private Date parseFecha(String paramFecha) {

        Date f = null;

        try {
            // Cada TareaHelper tiene su formateador: SimpleDateFormat no se puede compartir entre hilos.
            f = paramFecha == null ? null : fechaFormatter.parse(paramFecha);
        } catch (ParseException pe) {
            // An unparsable or null date yields null.
            ;
        }

        return f;
    }

    /**
     * se guardan los atributos en la relación de tareas
     */
    private void guardarRespuestas(HttpServletRequest request) {

        Calendar c = GregorianCalendar.getInstance();
        c.setTime(fechaInicio);

        // Solo reciben los valores enviados las tareas que muestra createModel: mismo año, mes y
        // semana del mes que la fecha de inicio, y no anteriores a ella.
        int semana = c.get(Calendar.WEEK_OF_MONTH);
        int mes = c.get(Calendar.MONTH);
        int anyo = c.get(Calendar.YEAR);

        Setter setter = new Setter(request);

        for (int i = 0; i < tareas.size(); i++) {
            Tarea tarea = (Tarea)tareas.get(i);
            c.setTime(tarea.getFecha());
            if (semana == c.get(Calendar.WEEK_OF_MONTH) && mes == c.get(Calendar.MONTH) && anyo == c.get(Calendar.YEAR)
                    && !tarea.getFecha().before(fechaInicio)) {
                setter.set(prototypeName, iteratorName, tarea);
            }
        }

    }

    /**
     * regenera le valor del primary key de cada tarea en función del orden en la tabla.
     * La clave primera es un número
     */
    private void recalcularPrimaryKeys() {

        for (int i = 0; i < tareas.size(); i++) {
            ((Tarea)tareas.get(i)).hbeanSetPrimaryKey("" + i);
        }
    }

    /**
     * anyade al modelo las filas correspondientes a las tareas que corresponden
     * al dia indicado
     */
    private void anyadirTareas(HttpServletRequest request, JavascriptCoder coder, DefaultHtmlTableModel model, Date fecha) {

        Calendar c = GregorianCalendar.getInstance();
        c.setTime(fecha);
        // Se comparan el día del año y el año, así que solo entran las tareas de esa fecha.
        int dia = c.get(Calendar.DAY_OF_YEAR);
        int anyo = c.get(Calendar.YEAR);

        for (int i = 0; i < tareas.size(); i++) {

            Tarea tarea = (Tarea)tareas.get(i);

            c.setTime(tarea.getFecha());

            if (dia == c.get(Calendar.DAY_OF_YEAR) && anyo == c.get(Calendar.YEAR)) {

                HBean hBean = HBeanContainer.getInstance().getHBean(request, tarea, prototypeName);

                List list = new ArrayList();

                for (Iterator j = hBean.getAttributeIterator(iteratorName); j.hasNext();) {

                    HBeanAttribute hba = (HBeanAttribute)j.next();
                    coder.addValidation(hba);

                    list.add(hba);
                }

                // The primary key goes last, in the _IdSeleccion column.
                list.add(hBean.getPrimaryKey());

                model.addRow(list);
            }
        }
    }

    public void borrarTarea(List tareas, String primaryKey) {

        for (int i = 0; i < tareas.size(); i++) {
            if (primaryKey.equals(((Tarea)tareas.get(i)).hbeanGetPrimaryKey())) {
                // Removes only the first task with that key.
                tareas.remove(i);
                return;
            }
        }

    }

    public DefaultHtmlTableModel createModel(HttpServletRequest request, JavascriptCoder coder) {
        Calendar c = GregorianCalendar.getInstance();

        HBeanPrototype hbp = HBeanContainer.getInstance().getHBeanPrototype(prototypeName);

        DefaultHtmlTableModel model = new DefaultHtmlTableModel();

        //---
        // columnas del modelo
        Iterator i = hbp.getAttributeIterator(iteratorName);

        while (i.hasNext()) {
            HBeanAttribute hba = (HBeanAttribute)i.next();
            // Column order follows the iterator order and must match the order of the rows built
            // in anyadirTareas.
            model.addColumn(hba.getName(), null);
        }

        //---
        // se añade el identificador de la fila seleccionada
        model.addColumn("_IdSeleccion", null);

        c.setTime(fechaInicio);
        int semana = c.get(Calendar.WEEK_OF_MONTH);

        // Walks day by day from the start date until the week of the month changes, so it stops at
        // the week boundary or the month end.
        while (semana == c.get(Calendar.WEEK_OF_MONTH)) {

            //---
            // los días se convierten en una fila especial que no pertenece a los atributos
            model.addRow(new Object[]{new FilaDia(c.getTime())});

            anyadirTareas(request, coder, model, c.getTime());

            c.add(Calendar.DAY_OF_MONTH, 1);
        }

        return model;
    }

}
