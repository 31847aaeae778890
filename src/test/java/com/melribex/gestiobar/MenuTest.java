/*
 * Checks the toolbar menu options and leaving the app under Robolectric, starting each test from a
 * newly registered bar whose manager also holds the employee profile.
 */
package com.melribex.gestiobar;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.view.View.VISIBLE;
import static com.melribex.gestiobar.Pantallas.*;
import static org.junit.Assert.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.InicioEmpleadoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Opciones del menú y salida de la app. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void elGestorVeYCopiaElIdDelBar() {
        // The message dialog ends with the bar id; its neutral button copies that id to the
        // clipboard and shows a toast.
        elegir(registrarBarYGestor(), "Mostrar ID");
        String idBar = DatosContextoApp.getBar().getIdBar();
        assertEquals("El id del establecimiento es: " + idBar,
                ((TextView) dialogo().findViewById(android.R.id.message)).getText().toString());

        pulsar(BUTTON_NEUTRAL);
        ClipboardManager portapapeles = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(idBar, portapapeles.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID copiado al portapapeles", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void conDosPerfilesSeCambiaDeGestorAEmpleadoYAlReves() {
        // Switching to employee requests InicioEmpleadoActivity and sets the active profile to 0.
        elegir(registrarBarYGestor(), "Cambiar al perfil Empleado");
        Intent intent = pedida();
        assertEquals(InicioEmpleadoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, DatosContextoApp.getDatosEmpleado().getPerfil());

        // abrir reuses the intent because pedida already consumed it; starting an order opens the
        // categories, whose menu switches back, setting profile 1 and showing the add button
        // again.
        abrir(intent).findViewById(R.id.btn_iniciar_pedido).performClick();
        elegir(siguiente(), "Cambiar al perfil Gestor");
        CategoriasActivity categorias = siguiente();
        assertEquals(1, DatosContextoApp.getDatosEmpleado().getPerfil());
        assertEquals(VISIBLE, categorias.fab.getVisibility());
    }

    @Test
    public void salirPideConfirmacionYElPedidoEnCursoSePuedeDescartar() {
        CategoriasActivity gestor = registrarBarYGestor();
        // Back shows an exit confirmation; accepting finishes the activity.
        gestor.onBackPressed();
        assertEquals("Salir de GestioBar", tituloDialogo());
        pulsar(BUTTON_POSITIVE);
        assertTrue(gestor.isFinishing());

        // The finished activity still serves as the context of the intent that reopens the list.
        elegir(abrir(new Intent(gestor, CategoriasActivity.class)), "Cambiar al perfil Empleado");
        InicioEmpleadoActivity inicio = siguiente();
        inicio.findViewById(R.id.btn_iniciar_pedido).performClick();
        CategoriasActivity empleado = siguiente();
        // With an order in progress, confirming back discards it and returns to the employee start
        // screen, where back again asks to exit.
        empleado.onBackPressed();
        pulsar(BUTTON_POSITIVE);
        assertNull(DatosContextoApp.getPedidoEnCurso());
        assertTrue(siguiente() instanceof InicioEmpleadoActivity);

        inicio.onBackPressed();
        assertEquals("Salir de GestioBar", tituloDialogo());
        pulsar(BUTTON_POSITIVE);
        assertTrue(inicio.isFinishing());
    }
}
