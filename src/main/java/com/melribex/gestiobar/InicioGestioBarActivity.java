/*
 * Startup screen that loads the saved bar and employee and routes the user to the right first
 * screen. onCreate calls GestioFirebase.setupFirebaseInfo with this activity and onStart calls
 * checkCurrentUser. cargarInformacionAcceso reads a properties file from the app's private
 * storage, stores a Bar and a DatosEmpleado in DatosContextoApp, then asks GestioFirebase to load
 * the user's profiles. informacionCargada picks the active profile and opens either
 * CategoriasActivity or InicioEmpleadoActivity through ControlPantalla.startAndDelActivity.
 */
package com.melribex.gestiobar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.Bar;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.DatosEmpleado;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.InicioEmpleadoActivity;
import com.melribex.gestiobar.utiles.ControlPantalla;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.util.Properties;

public class InicioGestioBarActivity extends AppCompatActivity {

    private ProgressBar mProgressBar;

    @Override
    protected void onStart() {
        super.onStart();
        GestioFirebase.checkCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GestioFirebase.setupFirebaseInfo(this);
        setContentView(R.layout.activity_inicio_gestio_bar);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_inicio);
    }

    public void informacionCargada() {
        // The default of -1 stands for no profile id in the intent; any negative value counts as
        // absent.
        int idPerfil = getIntent().getIntExtra(getString(R.string.ID_PERFIL_SELECCIONADO),-1);
        if (idPerfil < 0) {
            // With exactly one profile, that profile is used; with zero or several, GESTOR is set.
            // When an id was passed, the profile already held in DatosEmpleado is kept unchanged.
            if (DatosContextoApp.getDatosEmpleado().getPerfiles().size() == 1) {
                DatosContextoApp.getDatosEmpleado().setPerfil(DatosContextoApp.getDatosEmpleado().getPerfiles().get(0).getIdPerfil());
            } else {
                DatosContextoApp.getDatosEmpleado().setPerfil(Perfil.GESTOR);
            }
        }
        Intent intent;
        // Only GESTOR leads to CategoriasActivity; every other profile goes to
        // InicioEmpleadoActivity.
        if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) {
            intent = new Intent(this, CategoriasActivity.class);
        } else {
            intent = new Intent(this, InicioEmpleadoActivity.class);
        }
        ControlPantalla.startAndDelActivity(this,intent);
    }

    public void cargarInformacionAcceso() {
        try {
            // openFileInput reads from the app's private files directory and throws
            // FileNotFoundException when the file was never saved, which is handled by the first
            // catch.
            FileInputStream fis = this.openFileInput("gestiobarapp.properties");
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader propiedadesR = new BufferedReader(isr);
            Properties properties = new Properties();
            properties.load(propiedadesR);
            propiedadesR.close();
            // getProperty returns null for a missing key, so Bar and DatosEmpleado can be built
            // with null fields.
            String idBar = properties.getProperty(Bar.PROPERTY_ID_BAR);
            String nombreBar = properties.getProperty(Bar.PROPERTY_NOMBRE_BAR);
            Bar bar = new Bar(idBar,nombreBar);
            DatosContextoApp.setBar(bar);
            String idEmpleado = properties.getProperty(DatosEmpleado.PROPERTY_ID_EMPLEADO);
            String nombreEmpleado = properties.getProperty(DatosEmpleado.PROPERTY_NOMBRE_EMPLEADO);
            DatosEmpleado datosEmpleado = new DatosEmpleado(idEmpleado,nombreEmpleado);
            DatosContextoApp.setDatosEmpleado(datosEmpleado);
            // Runs only after both the bar and the employee are stored in DatosContextoApp.
            GestioFirebase.cargaPerfilesUsuario(this);
        } catch (FileNotFoundException e) {
            // No hay fichero de propiedades guardado: se muestran las opciones de inicio
            ControlPantalla.mostrarOpcionesInicio(this);
        } catch (Exception e) {
            // Any other failure, such as an I/O error or a malformed file, is only logged, and no
            // screen is opened.
            Log.d(InicioGestioBarActivity.class.getCanonicalName(),e.getMessage());
        }

    }

}
