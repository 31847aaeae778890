/*
 * Screen for a manager to create a category from a name typed into a text field. The button
 * rejects blank names and names GestioFirebase already knows. Otherwise it hides the form behind a
 * progress bar and hands a new Categoria to GestioFirebase.addCategoria, together with this
 * activity.
 */
package com.melribex.gestiobar.navegacion;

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
import com.melribex.gestiobar.modelo.Categoria;

public class DetalleCategoriaActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText nombreCategoria;
    public ProgressBar mProgressBar;
    public ScrollView mCuerpoDetalleCategoria;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_categoria);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        nombreCategoria = (EditText) findViewById(R.id.nombre_categoria);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);
        mProgressBar = (ProgressBar)findViewById(R.id.pb_det_categoria);
        mCuerpoDetalleCategoria = (ScrollView)findViewById(R.id.cuerpo_detalle_categoria);

        // The form starts visible and the progress bar hidden. onClick swaps them once a save
        // starts.
        mProgressBar.setVisibility(View.INVISIBLE);
        mCuerpoDetalleCategoria.setVisibility(View.VISIBLE);
    }

    /** Método invocado al hacer click para lanzar la siguiente pantalla */
    @Override
    public void onClick(View v) {
        String nombreCategoria = this.nombreCategoria.getText().toString();

        // Only an empty string is rejected here, so a name made of spaces passes this check.
        if (nombreCategoria.isEmpty()) {
            this.nombreCategoria.setError(getString(R.string.error_categoria_obligatoria));
        } else {
            //Compruebo si la categoría ya existe
            if (GestioFirebase.existeCategoria(nombreCategoria)) {
                this.nombreCategoria.setError(getString(R.string.error_categoria_existente));
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
                mCuerpoDetalleCategoria.setVisibility(View.INVISIBLE);
                // The one-argument constructor gives the category id "-1", active and an empty
                // product list. For example, typing Cafés sends Categoria("-1", "Cafés", true,
                // []).
                GestioFirebase.addCategoria(new Categoria(nombreCategoria), this);
            }

        }
    }

}
