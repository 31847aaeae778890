/*
 * Models an order: its id, products, open or closed state, employee id and an optional total
 * amount. The no-arg constructor makes a new open order with id "-1" and an empty product list.
 * getImporteTotal either returns a stored total or sums the products.
 */
package com.melribex.gestiobar.modelo;

import java.util.ArrayList;
import java.util.List;

public class Pedido {

    public static final int PEDIDO_CERRADO = 0;
    public static final int PEDIDO_ABIERTO = 1;
    public static final String PEDIDO_EN_CURSO = "PEDIDO_EN_CURSO";

    public String idPedido;
    public List<Producto> productos;
    public int estadoPedido;
    public String idEmpleado;
    public Float importeTotal;

    public Pedido() {
        this.idPedido = "-1";
        this.productos = new ArrayList<>();
        this.estadoPedido = PEDIDO_ABIERTO;
    }

    public Pedido(String idPedido, List<Producto> productos, int estadoPedido) {
        this.idPedido = idPedido;
        this.productos = productos;
        this.estadoPedido = estadoPedido;
    }

    public String getIdPedido() {
        return idPedido;
    }
    public void setIdPedido(String idPedido) {
        this.idPedido = idPedido;
    }

    public List<Producto> getProductos() {
        return productos;
    }

    public void setProductos(List<Producto> productos) {
        this.productos = productos;
    }

    public int getEstadoPedido() {
        return estadoPedido;
    }

    public void setEstadoPedido(int estadoPedido) {
        this.estadoPedido = estadoPedido;
    }

    public String getIdEmpleado() {
        return idEmpleado;
    }

    public void setIdEmpleado(String idEmpleado) {
        this.idEmpleado = idEmpleado;
    }

    /**
     * A null total means the total is not set. The method then returns the sum of getNumImporte
     * over productos without storing it, so the sum follows later product changes. For example,
     * products of 1.50 and 2.25 give 3.75. productos must be non-null in that case.
     */
    public Float getImporteTotal() {
        // Si está establecido, devolvemos ese valor, en caso contrario calculamos el importe sumando el de cada producto
        if (this.importeTotal == null) {
            Float total = 0.0F;
            for (Producto producto : productos) {
                total += producto.getNumImporte();
            }
            return total;
        } else {
            return this.importeTotal;
        }
    }

    public void setImporteTotal(Float importeTotal) {
        this.importeTotal = importeTotal;
    }
}
