/*
 * Defines a profile with an int id, a description and an active flag, plus the codes EMPLEADO (0)
 * and GESTOR (1) and their display names.
 */
package com.melribex.gestiobar.modelo;

public class Perfil {

    /**
     * DatosEmpleado.perfil holds these codes, and the screens compare it with them to choose
     * manager or employee behaviour.
     */
    public static final int EMPLEADO = 0;
    public static final int GESTOR = 1;

    public static final String DESC_GESTOR = "Gestor";
    public static final String DESC_EMPLEADO = "Empleado";

    private int idPerfil;
    public String descPerfil;
    public boolean activo;

    public Perfil(int idPerfil, String descPerfil, boolean activo) {
        this.idPerfil = idPerfil;
        this.descPerfil = descPerfil;
        this.activo = activo;
    }

    public void setIdPerfil(int idPerfil) {
        this.idPerfil = idPerfil;
    }

    public int getIdPerfil() {
        return idPerfil;
    }

    public String getDescPerfil() {
        return descPerfil;
    }

    public void setDescPerfil(String descPerfil) {
        this.descPerfil = descPerfil;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

}
