/*
 * Creates an employee from a name and gives it profiles according to how the screen was reached.
 * onCreate reads the DESDE_REGISTRO and DESDE_IDENTIFICAR flags from the intent. The floating
 * button checks the name and hides the form behind the progress bar. It then builds a
 * DatosEmpleado with the matching Perfil entries and passes it to GestioFirebase.addEmpleado with
 * this activity.
 */
package com.melribex.gestiobar.navegacion;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.DatosEmpleado;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.utiles.ControlPantalla;

public class RegistroEmpleadoActivity extends AppCompatActivity {

    private EditText mNombreEmpleado;
    private boolean desdeRegistro, desdeIdentificar;
    public ProgressBar mProgressBar;
    public ScrollView cuerpoRegistroEmpleado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_empleado);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mNombreEmpleado = (EditText) findViewById(R.id.nombre_empleado);

        Intent intent = getIntent();
        // getBooleanExtra defaults to false, so a launch without either flag leaves both false.
        desdeRegistro = intent.getBooleanExtra(ControlPantalla.DESDE_REGISTRO, false);
        desdeIdentificar = intent.getBooleanExtra(ControlPantalla.DESDE_IDENTIFICAR, false);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_registrar_empleado);
        cuerpoRegistroEmpleado = (ScrollView) findViewById(R.id.cuerpo_registro_empleado);

        mProgressBar.setVisibility(View.INVISIBLE);
        cuerpoRegistroEmpleado.setVisibility(View.VISIBLE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nombreEmpleado = mNombreEmpleado.getText().toString();

                // Only an empty name is rejected; a name made of spaces passes.
                if (nombreEmpleado.isEmpty()) {

                    mNombreEmpleado.setError(getString(R.string.error_empleado_obligatorio));

                } else {

                    mProgressBar.setVisibility(View.VISIBLE);
                    cuerpoRegistroEmpleado.setVisibility(View.INVISIBLE);

                    DatosEmpleado de = new DatosEmpleado(nombreEmpleado);

                    // The flags are checked in order. Coming from registration wins if both are
                    // true, and adds GESTOR then EMPLEADO. Coming from identification adds only
                    // EMPLEADO. With neither flag, the employee is saved with no profile added
                    // here.
                    if (desdeRegistro) {
                        Perfil p = new Perfil(Perfil.GESTOR, Perfil.DESC_GESTOR, true);
                        de.addPerfil(p);
                        Perfil p1 = new Perfil(Perfil.EMPLEADO, Perfil.DESC_EMPLEADO, true);
                        de.addPerfil(p1);
                    } else if(desdeIdentificar) {
                        Perfil p = new Perfil(Perfil.EMPLEADO, Perfil.DESC_EMPLEADO, true);
                        de.addPerfil(p);
                    }

                    GestioFirebase.addEmpleado(de, RegistroEmpleadoActivity.this);

                }

            }
        });

    }

}
