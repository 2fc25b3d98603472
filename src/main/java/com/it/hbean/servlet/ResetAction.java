/*
 * Resets the HBeanContainer singleton and writes a one-line confirmation to the response.
 */
package com.it.hbean.servlet;

import com.it.hbean.HBeanContainer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reseteo del container
 */
public class ResetAction extends Action {

    public ResetAction() {
    }

    public void execute(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The reset runs before the writer is fetched, so the confirmation is written only when
        // reset returns without throwing.
        HBeanContainer.getInstance().reset();
        PrintWriter pw = response.getWriter();
        pw.println("Container reset ..... OK");
    }

}
