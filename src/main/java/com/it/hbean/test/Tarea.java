/*
 * A task bean with a date, project id, hours, description and done flag, made available to the
 * HBean framework through HBeanDescriptor. It is its own target. Its primary key falls back to the
 * id until a key is set explicitly.
 */
package com.it.hbean.test;

import com.it.hbean.HBeanDescriptor;
import com.it.hbean.Value;

import java.util.Date;

public class Tarea implements HBeanDescriptor {

    /**
     * Serves as the primary key while primaryKey is null.
     */
    private String id;
    private Date fecha;
    private String idProyecto;

    private int horas;
    private String descripcion;
    private boolean terminada;
    /**
     * Key set through hbeanSetPrimaryKey; once it is non-null it takes precedence over id.
     */
    private String primaryKey;



    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isTerminada() {
        return terminada;
    }

    public void setTerminada(boolean terminada) {
        this.terminada = terminada;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setIdProyecto(String idProyecto) {
        this.idProyecto = idProyecto;
    }

    public String getIdProyecto() {
        return idProyecto;
    }

    public void setHoras(int horas) {
        this.horas = horas;
    }

    public int getHoras() {
        return horas;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String hbeanGetPrimaryKey() {
        // With id "7" and no key set, this returns "7"; after hbeanSetPrimaryKey("0") it returns
        // "0".
        return primaryKey == null ? getId() : primaryKey;
    }

    public void hbeanSetPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public Class hbeanGetTargetClass() {
        // Returns the class literal, so a subclass instance still reports Tarea.
        return Tarea.class;
    }

    public Object hbeanGetTarget() {
        return this;
    }

    public Value[] hbeanGetIdProyectoValues() {

        // A new array of code/label pairs is built on each call. The first pair, code "-1", has
        // only dashes as its label.
        return new Value[]{new Value("-1", "----")
                    , new Value("0", "Alfa Consultores")
                    , new Value("1", "Club Deportivo Ejemplo")
                    , new Value("2", "Aguas Ejemplo")
                    , new Value("3", "Cadena Hotelera Ejemplo")
                    , new Value("4", "Beta Servicios")};

    }

}
