/*
 * Drives the manager's catalogue screens under Robolectric through the Pantallas helpers. Each
 * test registers a new bar and manager, adds categories or products through the same forms a user
 * fills in, then checks the lists shown and the records read back from the database. Every
 * database path is built from the bar id in DatosContextoApp. A rejected send must leave an error
 * on the field and request no screen, which pedida returning null confirms.
 */
package com.melribex.gestiobar;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.melribex.gestiobar.Pantallas.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.DetalleCategoriaActivity;
import com.melribex.gestiobar.navegacion.DetalleProductoActivity;
import com.melribex.gestiobar.navegacion.ProductosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/** Categorías y productos del bar. */
@RunWith(RobolectricTestRunner.class)
public class CatalogoTest {

    /**
     * The bar id is read at call time, so this is only called after the test has registered a bar.
     */
    private static String rutaCategorias() {
        return "Bar/" + DatosContextoApp.getBar().getIdBar() + "/CATEGORIAS";
    }

    @Test
    public void lasCategoriasSeVenEnRejillaYAbrenSusProductos() {
        CategoriasActivity categorias = registrarBarYGestor();
        // Before any category exists the empty-list text shows; once two are added it turns
        // INVISIBLE while the add button stays visible.
        assertEquals(VISIBLE, categorias.findViewById(R.id.txt_no_categorias).getVisibility());
        assertEquals(VISIBLE, categorias.fab.getVisibility());

        categorias = nuevaCategoria(nuevaCategoria(categorias, "Bebidas"), "Tapas");
        RecyclerView rejilla = lista(categorias, R.id.categorias_rv);
        assertEquals(INVISIBLE, categorias.findViewById(R.id.txt_no_categorias).getVisibility());
        assertEquals(VISIBLE, categorias.fab.getVisibility());
        // Rows are compared as sets because their order is not checked; in portrait the grid has
        // two columns.
        assertEquals(2, ((GridLayoutManager) rejilla.getLayoutManager()).getSpanCount());
        assertEquals(new HashSet<>(Arrays.asList("Bebidas", "Tapas")), new HashSet<>(textos(rejilla, R.id.nombre_card_categoria)));

        pulsarFila(rejilla, R.id.nombre_card_categoria, "Tapas");
        // The tap only requests ProductosActivity, carrying as the category extra the database key
        // of Tapas, found by its descCategoria.
        Intent intent = pedida();
        assertEquals(ProductosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(clave(rutaCategorias(), "descCategoria", "Tapas"),
                intent.getStringExtra(categorias.getString(R.string.ID_CATEGORIA)));

        // The list is reopened after switching to landscape so it picks up the new qualifier, and
        // must then show three columns.
        RuntimeEnvironment.setQualifiers("+land");
        categorias = abrir(new Intent(categorias, CategoriasActivity.class));
        assertEquals(3, ((GridLayoutManager) lista(categorias, R.id.categorias_rv).getLayoutManager()).getSpanCount());
    }

    @Test
    public void unaCategoriaNuevaSeGuardaSiTieneNombreYNoExiste() {
        CategoriasActivity categorias = nuevaCategoria(registrarBarYGestor(), "Bebidas");
        pulsarFab(categorias);
        DetalleCategoriaActivity detalle = siguiente();
        // An empty name and then a name already stored are each rejected with their own error, and
        // neither send opens a screen.
        enviar(detalle, R.id.nombre_categoria, "");
        assertEquals(detalle.getString(R.string.error_categoria_obligatoria), detalle.nombreCategoria.getError());
        enviar(detalle, R.id.nombre_categoria, "Bebidas");
        assertEquals(detalle.getString(R.string.error_categoria_existente), detalle.nombreCategoria.getError());
        assertNull(pedida());

        // A new name is stored as a child of CATEGORIAS with activo true, and the list opened
        // afterwards includes it.
        enviar(detalle, R.id.nombre_categoria, "Tapas");
        Map categoria = (Map) leer(rutaCategorias() + "/" + clave(rutaCategorias(), "descCategoria", "Tapas"));
        assertEquals(true, categoria.get("activo"));
        categorias = siguiente();
        assertTrue(textos(lista(categorias, R.id.categorias_rv), R.id.nombre_card_categoria).contains("Tapas"));
    }

    @Test
    public void losProductosDeUnaCategoriaSeVenConSuPrecio() {
        CategoriasActivity categorias = nuevaCategoria(registrarBarYGestor(), "Bebidas");
        pulsarFila(lista(categorias, R.id.categorias_rv), R.id.nombre_card_categoria, "Bebidas");
        ProductosActivity productos = siguiente();
        assertEquals(VISIBLE, productos.findViewById(R.id.txt_no_productos).getVisibility());
        assertEquals(VISIBLE, productos.fab.getVisibility());

        productos = nuevoProducto(nuevoProducto(productos, "Café", "1.5"), "Té", "2.25");
        RecyclerView rejilla = lista(productos, R.id.productos_rv);
        assertEquals(INVISIBLE, productos.findViewById(R.id.txt_no_productos).getVisibility());
        assertEquals(VISIBLE, productos.fab.getVisibility());
        // With exactly two rows in unknown order, the other row is at 1 - cafe; the 1.5 typed for
        // Café is shown with two decimals as 1.50.
        int cafe = textos(rejilla, R.id.nombre_card_producto).indexOf("Café");
        assertEquals("1.50", textos(rejilla, R.id.precio_card_producto).get(cafe));
        assertEquals("2.25", textos(rejilla, R.id.precio_card_producto).get(1 - cafe));
    }

    @Test
    public void unProductoNuevoSeGuardaSiTieneNombreImporteYNoExiste() {
        ProductosActivity productos = barConCarta();
        pulsarFab(productos);
        DetalleProductoActivity detalle = siguiente();
        // Each send changes one input to reach the next check: empty name, missing price, existing
        // name Café with price 3, then a lone dot as price; the form body stays visible
        // throughout.
        enviar(detalle, R.id.nombre_producto, "");
        assertEquals(detalle.getString(R.string.error_producto_obligatorio), campo(detalle, R.id.nombre_producto).getError());
        enviar(detalle, R.id.nombre_producto, "Zumo");
        assertEquals(detalle.getString(R.string.error_importe_obligatorio), campo(detalle, R.id.importe_producto).getError());
        campo(detalle, R.id.importe_producto).setText("3");
        enviar(detalle, R.id.nombre_producto, "Café");
        assertEquals(detalle.getString(R.string.error_producto_existente), campo(detalle, R.id.nombre_producto).getError());
        campo(detalle, R.id.importe_producto).setText(".");
        enviar(detalle, R.id.nombre_producto, "Zumo");
        assertEquals(detalle.getString(R.string.error_importe_no_valido), campo(detalle, R.id.importe_producto).getError());
        assertEquals(VISIBLE, detalle.findViewById(R.id.cuerpo_det_producto).getVisibility());
        assertNull(pedida());

        // A comma decimal is accepted: 2,5 is stored as numImporte 2.5, which the database returns
        // as a Double, next to the category id the form was opened with.
        campo(detalle, R.id.importe_producto).setText("2,5");
        enviar(detalle, R.id.nombre_producto, "Zumo");
        // Products are nested under their category: Bar/<bar id>/CATEGORIAS/<category
        // key>/productos.
        String rutaProductos = rutaCategorias() + "/" + detalle.id_categoria + "/productos";
        Map zumo = (Map) leer(rutaProductos + "/" + clave(rutaProductos, "descProducto", "Zumo"));
        assertEquals(2.5, zumo.get("numImporte"));
        assertEquals(detalle.id_categoria, zumo.get("idCategoria"));
        productos = siguiente();
        assertTrue(textos(lista(productos, R.id.productos_rv), R.id.nombre_card_producto).contains("Zumo"));
    }
}
