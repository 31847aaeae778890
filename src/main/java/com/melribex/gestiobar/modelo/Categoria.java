/*
 * Describes a product category with an id, a description, an active flag and its products, and its
 * constructors guarantee a non-null product list.
 */
package com.melribex.gestiobar.modelo;

import java.util.ArrayList;
import java.util.List;

public class Categoria {

    private String idCategoria;
    public String descCategoria;
    public boolean activo;
    private List<Producto> productos;

    public Categoria(String idCategoria, String descCategoria, boolean activo, List<Producto> productos) {
        this.idCategoria = idCategoria;
        this.descCategoria = descCategoria;
        this.activo = activo;
        // A null list becomes an empty ArrayList, so callers can add products without a null
        // check. setProductos does not repeat this check.
        this.productos = productos == null ? new ArrayList<Producto>() : productos;
    }

    public Categoria(String descCategoria) {
        // New categories start with id "-1" and active. For example, new Categoria("Bebidas")
        // gives id "-1", active true and an empty list.
        this("-1", descCategoria, true, null);
    }

    public String getIdCategoria() {
        return idCategoria;
    }

    public void setIdCategoria(String idCategoria) {
        this.idCategoria = idCategoria;
    }
    public String getDescCategoria() {
        return descCategoria;
    }

    public void setDescCategoria(String descCategoria) {
        this.descCategoria = descCategoria;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public List<Producto> getProductos() {
        return productos;
    }

    public void setProductos(List<Producto> productos) {
        this.productos = productos;
    }


}
