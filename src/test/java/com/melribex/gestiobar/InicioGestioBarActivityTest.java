/*
 * Checks the first-run path under Robolectric: the start dialog, registering a new bar or
 * identifying an existing one, registering the first employee, and wiping the device data. Each
 * step is driven through the Pantallas helpers, and results are checked in three places: the next
 * screen requested, the gestiobarapp.properties file on the device and the records read back from
 * the database.
 */
package com.melribex.gestiobar;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.melribex.gestiobar.Pantallas.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.melribex.gestiobar.modelo.Bar;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.IdentificarBarActivity;
import com.melribex.gestiobar.navegacion.InicioEmpleadoActivity;
import com.melribex.gestiobar.navegacion.RegistroBarActivity;
import com.melribex.gestiobar.navegacion.RegistroEmpleadoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Properties;

/** Arranque, registro del bar, identificación, registro del empleado y borrado de los datos. */
@RunWith(RobolectricTestRunner.class)
public class InicioGestioBarActivityTest {

    @Test
    public void sinDatosEnElDispositivoOfreceRegistrarOIdentificar() {
        // With no device data the launcher shows a dialog whose positive button leads to
        // registering and negative to identifying.
        arrancar();
        AlertDialog d = dialogo();
        assertEquals("No se ha detectado establecimiento registrado", tituloDialogo());
        assertTrue(d.getButton(BUTTON_POSITIVE).getText().toString().startsWith("Registrar nuevo"));
        assertTrue(d.getButton(BUTTON_NEGATIVE).getText().toString().startsWith("Identificar"));
    }

    @Test
    public void registrarBarLoGuardaYPasaAlRegistroDelEmpleado() throws Exception {
        arrancar();
        pulsar(BUTTON_POSITIVE);
        RegistroBarActivity registro = siguiente();
        enviar(registro, R.id.nombre_bar, "");
        assertEquals(registro.getString(R.string.error_bar_obligatorio), campo(registro, R.id.nombre_bar).getError());
        // An empty bar name leaves an error on the field and requests no screen.
        assertNull(pedida());

        enviar(registro, R.id.nombre_bar, "Bar Pepe");
        // A valid name requests the employee form flagged DESDE_REGISTRO and saves the bar twice:
        // name and key in the device file, and nombreBar under Bar/<key> in the database.
        Intent intent = pedida();
        assertEquals(RegistroEmpleadoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("DESDE_REGISTRO", false));
        Properties fichero = ficheroDispositivo();
        assertEquals("Bar Pepe", fichero.getProperty("NOMBRE_BAR"));
        assertEquals("Bar Pepe", ((Map) leer("Bar/" + fichero.getProperty("ID_BAR"))).get("nombreBar"));
    }

    @Test
    public void identificarBarAceptaSoloUnIdRegistrado() throws Exception {
        // The bar is stored directly under a pushed key, which is the id typed later.
        String idBar = guardar("Bar", new Bar("Bar Luis"));
        arrancar();
        pulsar(BUTTON_NEGATIVE);
        IdentificarBarActivity identificar = siguiente();
        enviar(identificar, R.id.id_bar, "");
        assertNotNull(identificar.mIdBar.getError());

        // An unknown id gets its own message, keeps the form visible and opens nothing; for the
        // empty id only a non-null error is checked.
        enviar(identificar, R.id.id_bar, "-no-registrado");
        assertEquals("El ID introducido no corresponde a ningún establecimiento registrado en GestioBar",
                identificar.mIdBar.getError());
        assertEquals(View.VISIBLE, identificar.cuerpoIdentificarBar.getVisibility());
        assertNull(pedida());

        enviar(identificar, R.id.id_bar, idBar);
        Intent intent = pedida();
        assertEquals(RegistroEmpleadoActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("DESDE_IDENTIFICAR", false));
        // A known id copies both the key and the stored bar name into the device file.
        assertEquals(idBar, ficheroDispositivo().getProperty("ID_BAR"));
        assertEquals("Bar Luis", ficheroDispositivo().getProperty("NOMBRE_BAR"));
    }

    @Test
    public void elGestorRegistradoLlegaALasCategoriasTambienAlVolverAArrancar() throws Exception {
        arrancar();
        pulsar(BUTTON_POSITIVE);
        enviar(siguiente(), R.id.nombre_bar, "Bar Pepe");
        RegistroEmpleadoActivity registro = siguiente();
        enviar(registro, R.id.nombre_empleado, "");
        assertEquals(registro.getString(R.string.error_empleado_obligatorio), campo(registro, R.id.nombre_empleado).getError());

        enviar(registro, R.id.nombre_empleado, "Ana");
        Properties fichero = ficheroDispositivo();
        assertEquals("Ana", fichero.getProperty("NOMBRE_EMPLEADO"));
        Map empleado = (Map) leer("Bar/" + fichero.getProperty("ID_BAR") + "/EMPLEADOS/" + fichero.getProperty("ID_EMPLEADO"));
        assertEquals("Ana", empleado.get("descEmpleado"));
        // Profiles come back as maps with idPerfil as Long, as the database returns whole numbers;
        // the bar's registrant gets 1 (Gestor) then 0 (Empleado).
        List perfiles = (List) empleado.get("perfiles");
        assertEquals(1L, ((Map) perfiles.get(0)).get("idPerfil"));
        assertEquals(0L, ((Map) perfiles.get(1)).get("idPerfil"));
        // Two screens open after saving: the one requested, then the one it requests, which must
        // be the categories list.
        siguiente();
        assertTrue(siguiente() instanceof CategoriasActivity);

        // On a second launch no new dialog appears, the latest still being the first run's, and
        // the app goes straight to the categories.
        AlertDialog dialogoDelPrimerArranque = dialogo();
        arrancar();
        assertSame(dialogoDelPrimerArranque, dialogo());
        assertTrue(siguiente() instanceof CategoriasActivity);
    }

    @Test
    public void elEmpleadoDeUnBarIdentificadoLlegaAlInicioDeEmpleado() throws Exception {
        String idBar = guardar("Bar", new Bar("Bar Luis"));
        arrancar();
        pulsar(BUTTON_NEGATIVE);
        enviar(siguiente(), R.id.id_bar, idBar);
        enviar(siguiente(), R.id.nombre_empleado, "Luis");
        // An employee joining an identified bar gets only profile 0 and, after the same two
        // screens, lands on InicioEmpleadoActivity.
        List perfiles = (List) leer("Bar/" + idBar + "/EMPLEADOS/" + ficheroDispositivo().getProperty("ID_EMPLEADO") + "/perfiles");
        assertEquals(1, perfiles.size());
        assertEquals(0L, ((Map) perfiles.get(0)).get("idPerfil"));
        siguiente();
        assertTrue(siguiente() instanceof InicioEmpleadoActivity);
    }

    @Test
    public void borrarLosDatosDelDispositivoVuelveAlDialogoDeInicio() {
        CategoriasActivity categorias = registrarBarYGestor();
        elegir(categorias, "Borrar datos del dispositivo");
        // Cancelling keeps the file, requests nothing and leaves the screen open; confirming
        // deletes the file and restarts at the no-data dialog.
        pulsar(BUTTON_NEGATIVE);
        assertTrue(RuntimeEnvironment.getApplication().getFileStreamPath("gestiobarapp.properties").exists());
        assertNull(pedida());
        assertFalse(categorias.isFinishing());

        elegir(categorias, "Borrar datos del dispositivo");
        pulsar(BUTTON_POSITIVE);
        assertFalse(RuntimeEnvironment.getApplication().getFileStreamPath("gestiobarapp.properties").exists());
        assertTrue(siguiente() instanceof InicioGestioBarActivity);
        assertEquals("No se ha detectado establecimiento registrado", tituloDialogo());
    }
}
