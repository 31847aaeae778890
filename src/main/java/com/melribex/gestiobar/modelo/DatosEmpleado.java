/*
 * Represents an employee with an id, a name, an active flag, a list of profiles and a single int
 * profile code. Screens compare that code against Perfil.EMPLEADO and Perfil.GESTOR. The two
 * PROPERTY_ keys name the lines DatosContextoApp writes for the employee.
 */
package com.melribex.gestiobar.modelo;

import java.util.ArrayList;
import java.util.List;

public class DatosEmpleado {

    public static final String PROPERTY_ID_EMPLEADO = "ID_EMPLEADO";
    public static final String PROPERTY_NOMBRE_EMPLEADO = "NOMBRE_EMPLEADO";

    private String idEmpleado;
    public String descEmpleado;
    public boolean activo;
    public List<Perfil> perfiles;
    /**
     * Java defaults this to 0 in the two shorter constructors, and 0 equals Perfil.EMPLEADO. Such
     * an employee is treated as an employee, not a manager.
     */
    public int perfil;

    public DatosEmpleado(String idEmpleado, String descEmpleado, boolean activo, List<Perfil> perfiles, int perfil) {
        this.idEmpleado = idEmpleado;
        this.descEmpleado = descEmpleado;
        this.activo = activo;
        this.perfiles = perfiles;
        this.perfil = perfil;
    }

    public DatosEmpleado(String idEmpleado, String descEmpleado) {
        this.idEmpleado = idEmpleado;
        this.descEmpleado = descEmpleado;
    }

    public DatosEmpleado(String descEmpleado) {
        this.descEmpleado = descEmpleado;
    }

    public String getIdEmpleado() {
        return idEmpleado;
    }

    public void setIdEmpleado(String idEmpleado) {
        this.idEmpleado = idEmpleado;
    }

    public String getDescEmpleado() {
        return descEmpleado;
    }

    public void setDescEmpleado(String descEmpleado) {
        this.descEmpleado = descEmpleado;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public List<Perfil> getPerfiles() {
        return perfiles;
    }

    public void setPerfiles(List<Perfil> perfiles) {
        this.perfiles = perfiles;
    }

    public int getPerfil() {
        return perfil;
    }

    public void setPerfil(int perfil) {
        this.perfil = perfil;
    }

    /**
     * Creates the list on first use because the shorter constructors leave it null. Returns the
     * result of List.add, which is true for an ArrayList.
     */
    public boolean addPerfil(Perfil p) {
        if (this.perfiles == null) {
            this.perfiles = new ArrayList<Perfil>();
        }
        return this.perfiles.add(p);
    }

}
