/*
 * Holds the date of a day row; DiaRenderer casts its cell value to this type.
 */
package com.it.hbean.test;

import java.util.Date;

public class FilaDia {

    public Date fecha;

    public FilaDia(Date fecha) {
        this.fecha = fecha;
    }
}
