/*
 * Checks, under Robolectric, the rules the screens rely on: which options mostrarMenu puts in a
 * menu for the active profile, the available profiles and the order in progress; how an order
 * works out its total; and whether a name exists in the category and product lists. The tests
 * share static state in DatosContextoApp and GestioFirebase, so each test sets that state itself
 * before it reads any results.
 */
package com.melribex.gestiobar;

import static org.junit.Assert.*;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.PopupMenu;

import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.Categoria;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.DatosEmpleado;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.modelo.Producto;
import com.melribex.gestiobar.utiles.ControlPantalla;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Reglas en que se apoyan las pantallas. */
@RunWith(RobolectricTestRunner.class)
public class ReglasTest {

    /** Las opciones que pone mostrarMenu para el perfil en uso, los perfiles dados y el pedido. */
    private static List<String> menu(int perfil, List<Perfil> perfiles, Pedido pedidoEnCurso) {
        // The employee and the order in progress live in static context that mostrarMenu reads, so
        // each call overwrites the values from the previous call.
        DatosContextoApp.setDatosEmpleado(new DatosEmpleado("1", "Ana", true, perfiles, perfil));
        DatosContextoApp.setPedidoEnCurso(pedidoEnCurso);
        // The PopupMenu needs a real activity for its context, and setup() carries that activity
        // through its start-up lifecycle.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A null anchor view is enough here because the menu is only filled and read, never shown.
        Menu menu = new PopupMenu(activity, null).getMenu();
        ControlPantalla.mostrarMenu(activity, menu);
        return Pantallas.opciones(menu);
    }

    @Test
    public void elMenuDependeDelPerfilYDelPedidoEnCurso() {
        Perfil gestor = new Perfil(Perfil.GESTOR, Perfil.DESC_GESTOR, true);
        Perfil empleado = new Perfil(Perfil.EMPLEADO, Perfil.DESC_EMPLEADO, true);
        Pedido vacio = new Pedido();
        Pedido conProducto = new Pedido();
        conProducto.getProductos().add(new Producto("Café", 1.5f, "-1"));
        // A manager who also has the employee profile gets four options, including the switch to
        // Empleado.
        assertEquals(Arrays.asList("Mostrar ID", "Empleados", "Cambiar al perfil Empleado", "Borrar datos del dispositivo"),
                menu(Perfil.GESTOR, Arrays.asList(gestor, empleado), null));
        // With only the manager profile there is nothing to switch to, so that option disappears.
        assertEquals(Arrays.asList("Mostrar ID", "Empleados", "Borrar datos del dispositivo"),
                menu(Perfil.GESTOR, Arrays.asList(gestor), null));
        // An empty order adds no "Mostrar pedido en curso" option.
        assertEquals(Arrays.asList("Cambiar al perfil Gestor", "Borrar datos del dispositivo"),
                menu(Perfil.EMPLEADO, Arrays.asList(gestor, empleado), vacio));
        // One product in the order brings the order option, and with a single profile there is no
        // switch.
        assertEquals(Arrays.asList("Mostrar pedido en curso", "Borrar datos del dispositivo"),
                menu(Perfil.EMPLEADO, Arrays.asList(empleado), conProducto));
    }

    @Test
    public void elImporteTotalEsElGuardadoOLaSumaDeLosProductos() {
        Pedido pedido = new Pedido();
        assertEquals(0f, pedido.getImporteTotal(), 0f);
        pedido.getProductos().add(new Producto("Café", 2.5f, "-1"));
        pedido.getProductos().add(new Producto("Té", 1.5f, "-1"));
        // With no stored total, the getter adds up the products: 2.5 + 1.5 = 4.
        assertEquals(4f, pedido.getImporteTotal(), 0f);
        pedido.setImporteTotal(10f);
        // A stored total of 10 takes precedence over the sum of 4.
        assertEquals(10f, pedido.getImporteTotal(), 0f);
    }

    @Test
    public void soloExistenLosNombresDeLaListaCargada() {
        // The lists are static and shared by every test, so they are cleared first to keep earlier
        // content out.
        GestioFirebase.categoriaList.clear();
        GestioFirebase.categoriaList.add(new Categoria("Bebidas"));
        GestioFirebase.productoList.clear();
        GestioFirebase.productoList.add(new Producto("Café", 1.5f, "c1"));
        assertTrue(GestioFirebase.existeCategoria("Bebidas"));
        assertFalse(GestioFirebase.existeCategoria("Café"));
        assertTrue(GestioFirebase.existeProducto("c1", "Café"));
        // The same id "c1" paired with another name gives false.
        assertFalse(GestioFirebase.existeProducto("c1", "Bebidas"));
    }
}
