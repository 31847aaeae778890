/*
 * Holds one catalogue product: its id, description, price, active flag and the id of its category,
 * with setIdProducto the only setter and the description and flag left as public fields.
 */
package com.melribex.gestiobar.modelo;

public class Producto {

    private String idProducto;
    public String descProducto;
    /**
     * Boxed Float, so the type allows null, and a caller passing a primitive float is autoboxed.
     */
    private Float numImporte;
    public boolean activo;
    private String idCategoria;

    public Producto(String idProducto, String descProducto, Float numImporte, boolean activo, String idCategoria) {
        this.idProducto = idProducto;
        this.descProducto = descProducto;
        this.numImporte = numImporte;
        this.activo = activo;
        this.idCategoria = idCategoria;
    }

    public Producto(String descProducto, Float numImporte, String idCategoria) {
        // Como en Categoria, el id es "-1" hasta que setIdProducto lo cambie, y el producto nace
        // activo.
        this("-1", descProducto, numImporte, true, idCategoria);
    }

    public String getIdProducto() {
        return idProducto;
    }

    public void setIdProducto(String idProducto) {
        this.idProducto = idProducto;
    }

    public Float getNumImporte() {
        return numImporte;
    }

    public String getIdCategoria() {
        return idCategoria;
    }

}
