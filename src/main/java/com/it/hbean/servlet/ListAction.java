/*
 * Writes an HTML table that describes every prototype held by the HBeanContainer singleton. The
 * table starts with a total count. Then, for each prototype, it shows the target and descriptor
 * classes and one row per attribute with its size, length, enabled and visible values. Output goes
 * straight to the response writer as a bare table fragment.
 */
package com.it.hbean.servlet;

import com.it.hbean.HBeanAttribute;
import com.it.hbean.HBeanContainer;
import com.it.hbean.HBeanPrototype;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Relación de HBeans instaladas en el container del servidor
 */
public class ListAction extends Action {

    public ListAction() {
    }

    public void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        PrintWriter pw = response.getWriter();

        pw.println("<table cellspacing='0' cellpadding='4' border='0'>");

        Collection prototipos = HBeanContainer.getInstance().getAllPrototypes();

        // The count comes from the same collection that is iterated below, so the total matches
        // the number of prototype blocks written.
        pw.println("<tr><td><b>TOTAL: " + prototipos.size() + "</b> prototipos instalados</td><td></td></tr>");
        pw.println("<tr><td colspan='2'><hr></td></tr>");
        for (Iterator i = prototipos.iterator() ; i.hasNext();) {
            HBeanPrototype hbp = (HBeanPrototype)i.next();
            pw.println("<tr><td><b><u>Target class</b></u></td><td><u>" + hbp.getTargetClass() + "</u></td></tr>");
            pw.println("<tr><td><b><u>Descriptor class</b></u></td><td><u>" + hbp.getDescriptorClass() + "</u></td></tr>");

            pw.println("<tr><td><b><u>Atributos</u></b></td><td></td></tr>");
            // Attribute rows appear in the order of the prototype's attribute list.
            List attrs = hbp.getAttributeList();

            for (Iterator  j = attrs.iterator(); j.hasNext();) {
                HBeanAttribute hba = (HBeanAttribute)j.next();
                pw.println("<tr><td><b>" + hba.getName() + "</b></td><td>" + getInfo(hbp, hba) + "</td></tr>");
            }

            pw.println("<tr><td colspan='2'><hr></td></tr>");
        }

        pw.println("</table>");

    }

    /**
     * Builds one line per attribute, for example "size: 10; length: 20; enabled: true; visible:
     * false".
     */
    private String getInfo(HBeanPrototype hbp, HBeanAttribute hba) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("size: " + hba.getSize());
        buffer.append("; length: " + hba.getLength());
        buffer.append("; enabled: " + hba.isEnabled());
        buffer.append("; visible: " + hba.isVisible());
        return buffer.toString();
    }

}
