/*
 * Holds a bar's identifier, name and list of categories, and offers a map view of those three
 * fields. The two PROPERTY_ keys are the names DatosContextoApp writes when it stores the bar in
 * the device properties file.
 */
package com.melribex.gestiobar.modelo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bar {

    public static final String PROPERTY_ID_BAR = "ID_BAR";
    public static final String PROPERTY_NOMBRE_BAR = "NOMBRE_BAR";

    private String idBar;
    private String nombreBar;
    private List<Categoria> categorias;

    public Bar(String idBar, String nombreBar, List<Categoria> mCategorias, List<Producto> mProductos) {
        this.idBar = idBar;
        this.nombreBar = nombreBar;
        this.categorias = mCategorias;
    }

    public Bar(String idBar, String nombreBar) {
        this.idBar = idBar;
        this.nombreBar = nombreBar;
    }

    public String getIdBar() {
        return idBar;
    }

    public String getNombreBar() {
        return nombreBar;
    }

    public void setNombreBar(String nombreBar) {
        this.nombreBar = nombreBar;
    }

    public List<Categoria> getCategorias() {
        return categorias;
    }

    public void setCategorias(List<Categoria> categorias) {
        this.categorias = categorias;
    }

    /**
     * Leaves idBar and categorias null until their setters are called.
     */
    public Bar(String nombreBar) {
        this.nombreBar = nombreBar;
    }

    /**
     * Keys are the camelCase field names, not the PROPERTY_ constants. Null fields are stored as
     * null values, which HashMap accepts.
     */
    public Map<String, Object> toMap() {

        HashMap<String, Object> result = new HashMap<>();
        result.put("idBar", idBar);
        result.put("nombreBar", nombreBar);
        result.put("categorias", categorias);
        return result;
    }

    public void setIdBar(String idBar) {
        this.idBar = idBar;
    }
}
