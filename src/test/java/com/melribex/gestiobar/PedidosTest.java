/*
 * Checks orders under Robolectric from both sides. As an employee, tapped products go into the
 * order held in DatosContextoApp, which is then shown and saved; as the manager, saved orders are
 * listed per employee and opened. Orders the manager views are written straight into the database
 * by pedidoGuardado, so those tests do not go through the employee flow.
 */
package com.melribex.gestiobar;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static com.melribex.gestiobar.Pantallas.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.DatosEmpleado;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.modelo.Producto;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.DetallePedidoActivity;
import com.melribex.gestiobar.navegacion.EmpleadosActivity;
import com.melribex.gestiobar.navegacion.InicioEmpleadoActivity;
import com.melribex.gestiobar.navegacion.PedidosActivity;
import com.melribex.gestiobar.navegacion.ProductosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** Pedidos: tomarlos y grabarlos como empleado, y verlos como gestor. */
@RunWith(RobolectricTestRunner.class)
public class PedidosTest {

    /**
     * Built from the current bar, so only valid once the test has registered one.
     */
    private static String rutaBar() {
        return "Bar/" + DatosContextoApp.getBar().getIdBar();
    }

    /** Guarda un pedido del empleado con productos de esos importes y devuelve su clave. */
    private static String pedidoGuardado(String idEmpleado, float... importes) {
        // One Café product per amount, all in category -1, then pushed under PEDIDOS with the
        // given employee id; with 1.5f and 2.25f the order is shown with a total of 3.75.
        Pedido pedido = new Pedido();
        for (float importe : importes) {
            pedido.getProductos().add(new Producto("Café", importe, "-1"));
        }
        pedido.setIdEmpleado(idEmpleado);
        return guardar(rutaBar() + "/PEDIDOS", pedido);
    }

    /** El gestor abre la lista de empleados desde su menú. */
    private static EmpleadosActivity empleados() {
        elegir(registrarBarYGestor(), "Empleados");
        return siguiente();
    }

    @Test
    public void elEmpleadoAnadeProductosAlPedidoEnCurso() {
        ProductosActivity productos = productosDelPedido();
        // For an employee the product list hides the add button, and the show-order option appears
        // only after the first product is added.
        assertEquals(INVISIBLE, productos.fab.getVisibility());
        assertFalse(opcionesMenu(productos).contains("Mostrar pedido en curso"));

        pulsarFila(lista(productos, R.id.productos_rv), R.id.nombre_card_producto, "Té");
        assertEquals("Producto añadido al pedido", ShadowToast.getTextOfLatestToast());
        assertEquals("Té", DatosContextoApp.getPedidoEnCurso().getProductos().get(0).descProducto);
        assertTrue(opcionesMenu(productos).contains("Mostrar pedido en curso"));
    }

    @Test
    public void elPedidoEnCursoSeMuestraYSeGraba() {
        ProductosActivity productos = productosDelPedido();
        RecyclerView rejilla = lista(productos, R.id.productos_rv);
        pulsarFila(rejilla, R.id.nombre_card_producto, "Café");
        pulsarFila(rejilla, R.id.nombre_card_producto, "Té");
        // Café 1.50 plus Té 2.25 gives the title total 3.75, and rows keep the order they were
        // tapped in, since they are compared as a List.
        elegir(productos, "Mostrar pedido en curso");
        DetallePedidoActivity detalle = siguiente();
        assertEquals("Importe total del pedido: 3.75 €", detalle.toolbar.getTitle().toString());
        assertEquals(Arrays.asList("Café", "Té"), textos(lista(detalle, R.id.productos_pedido_rv), R.id.nombre_card_producto));
        assertEquals(VISIBLE, detalle.fab.getVisibility());

        // Under this newly registered bar the saved order is the only child of PEDIDOS, so the
        // first value is it; numbers come back as Double and Long, hence 3.75 and the long cast of
        // PEDIDO_ABIERTO.
        pulsarFab(detalle);
        Map pedido = (Map) leer(rutaBar() + "/PEDIDOS");
        pedido = (Map) pedido.values().iterator().next();
        assertEquals(DatosContextoApp.getDatosEmpleado().getIdEmpleado(), pedido.get("idEmpleado"));
        assertEquals(3.75, pedido.get("importeTotal"));
        assertEquals((long) Pedido.PEDIDO_ABIERTO, pedido.get("estadoPedido"));
        assertEquals("Té", ((Map) ((List) pedido.get("productos")).get(1)).get("descProducto"));
        // After saving, the order in progress is cleared and the employee start screen is
        // requested.
        assertNull(DatosContextoApp.getPedidoEnCurso());
        assertTrue(siguiente() instanceof InicioEmpleadoActivity);
    }

    @Test
    public void elGestorVeLosEmpleadosYAbreLosPedidosDeUno() {
        EmpleadosActivity empleados = empleados();
        // Luis is pushed straight into EMPLEADOS with a null id and only the employee profile, so
        // the list is reopened to show him next to Ana.
        String idLuis = guardar(rutaBar() + "/EMPLEADOS", new DatosEmpleado(null, "Luis", true,
                Collections.singletonList(new Perfil(Perfil.EMPLEADO, Perfil.DESC_EMPLEADO, true)), Perfil.EMPLEADO));
        empleados = abrir(new Intent(empleados, EmpleadosActivity.class));
        RecyclerView lista = lista(empleados, R.id.empleados_rv);
        assertEquals(new HashSet<>(Arrays.asList("Ana", "Luis")), new HashSet<>(textos(lista, R.id.nombre_card_empleado)));

        // Tapping a row requests PedidosActivity with that employee's database key as the extra.
        pulsarFila(lista, R.id.nombre_card_empleado, "Luis");
        Intent intent = pedida();
        assertEquals(PedidosActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(idLuis, intent.getStringExtra(empleados.getString(R.string.ID_EMPLEADO)));
    }

    @Test
    public void losPedidosDeUnEmpleadoSonSoloLosSuyos() {
        EmpleadosActivity empleados = empleados();
        String idAna = DatosContextoApp.getDatosEmpleado().getIdEmpleado();
        pulsarFila(lista(empleados, R.id.empleados_rv), R.id.nombre_card_empleado, "Ana");
        PedidosActivity pedidos = siguiente();
        // Ana has no orders yet, so the empty text shows.
        assertEquals(VISIBLE, pedidos.findViewById(R.id.txt_no_pedidos).getVisibility());

        String primero = pedidoGuardado(idAna, 1.5f);
        String segundo = pedidoGuardado(idAna, 1.5f, 2.25f);
        // An order for another employee id must not appear in Ana's list, which is reopened from
        // the same employee screen after saving.
        pedidoGuardado("otro-empleado", 9f);
        pulsarFila(lista(empleados, R.id.empleados_rv), R.id.nombre_card_empleado, "Ana");
        pedidos = siguiente();
        assertEquals("Pedidos de Ana", ((Toolbar) pedidos.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView lista = lista(pedidos, R.id.pedidos_rv);
        List<String> filas = textos(lista, R.id.id_card_pedido);
        assertEquals(new HashSet<>(Arrays.asList("Pedido " + primero, "Pedido " + segundo)), new HashSet<>(filas));
        // Rows come in unknown order, so the second order's total is found through its id row: 1.5
        // + 2.25 shows as 3.75.
        assertEquals("3.75", textos(lista, R.id.importe_card_pedido).get(filas.indexOf("Pedido " + segundo)));

        pulsarFila(lista, R.id.id_card_pedido, "Pedido " + segundo);
        // Tapping an order requests a screen carrying its key as the ID_PEDIDO extra.
        assertEquals(segundo, pedida().getStringExtra(pedidos.getString(R.string.ID_PEDIDO)));
    }

    @Test
    public void elGestorVeUnPedidoGrabadoSinBotonDeGrabar() {
        CategoriasActivity categorias = registrarBarYGestor();
        String idPedido = pedidoGuardado(DatosContextoApp.getDatosEmpleado().getIdEmpleado(), 1.5f, 2.25f);
        Intent intent = new Intent(categorias, DetallePedidoActivity.class);
        // Opened with an order key, the detail screen shows the stored order: its total, one row
        // per product and no save button.
        DetallePedidoActivity detalle = abrir(intent.putExtra(categorias.getString(R.string.ID_PEDIDO), idPedido));
        assertEquals("Importe total del pedido: 3.75 €", detalle.toolbar.getTitle().toString());
        assertEquals(2, lista(detalle, R.id.productos_pedido_rv).getChildCount());
        assertEquals(INVISIBLE, detalle.fab.getVisibility());
    }
}
