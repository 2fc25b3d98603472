/*
 * Base type for commands run against a servlet request, each writing its own output through
 * execute.
 */
package com.it.hbean.servlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class Action {

    public abstract void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException;

}
