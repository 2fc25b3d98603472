/*
 * Administration servlet. At start-up, init turns two init parameters into paths inside the
 * deployed application and installs a container configuration. That configuration combines the
 * properties file with a prototype loader that reads from the directory. doGet turns the action
 * request parameter into an Action through ActionFactory and lets it write the response.
 */
package com.it.hbean.servlet;

import com.it.hbean.Configuration;
import com.it.hbean.DefaultPrototypeLoader;
import com.it.hbean.HBeanContainer;

import java.io.File;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet de administración: configura el container al arrancar y ejecuta las acciones
 * (?action=list, ?action=reset).
 */
public class HBeanServlet extends HttpServlet {

    /**
     * Los parámetros 'properties' y 'prototypes' de web.xml son rutas dentro de la aplicación.
     */
    public void init() throws ServletException {
        // getRealPath maps each web.xml path to a file system path, so the application must be
        // deployed unpacked for these files to resolve.
        File propertiesFile = new File(getServletContext().getRealPath(getInitParameter("properties")));
        File prototypesDir = new File(getServletContext().getRealPath(getInitParameter("prototypes")));
        HBeanContainer.setConfiguration(new Configuration(propertiesFile, new DefaultPrototypeLoader(prototypesDir), null));
    }

    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Action action = ActionFactory.createAction(request.getParameter("action"));
        // A null action answers 400 and nothing else is written.
        if (action == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Acción desconocida");
            return;
        }
        // The content type is set before execute so it is in place before the action writes its
        // body.
        response.setContentType("text/html; charset=UTF-8");
        action.execute(request, response);
    }

}
