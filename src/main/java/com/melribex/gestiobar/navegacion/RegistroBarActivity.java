/*
 * Registers a new bar from a single name field. The floating button rejects an empty name.
 * Otherwise it hides the form, shows the progress bar and passes a new Bar built from the name to
 * GestioFirebase.addBar together with this activity.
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
import com.melribex.gestiobar.modelo.Bar;

public class RegistroBarActivity extends AppCompatActivity {

    private EditText mNombreBar;
    public ProgressBar mProgressBar;
    public ScrollView cuerpoRegistroBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registro_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mNombreBar = (EditText) findViewById(R.id.nombre_bar);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_registrar_bar);
        cuerpoRegistroBar = (ScrollView) findViewById(R.id.cuerpo_registro_bar);

        mProgressBar.setVisibility(View.INVISIBLE);
        cuerpoRegistroBar.setVisibility(View.VISIBLE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nombreBar = mNombreBar.getText().toString();

                // Only a zero-length name fails; a name made of spaces is accepted.
                if (nombreBar.isEmpty()) {

                    mNombreBar.setError(getString(R.string.error_bar_obligatorio));

                } else {

                    // The public progress bar and form body are swapped before addBar starts, and
                    // nothing in this class swaps them back.
                    mProgressBar.setVisibility(View.VISIBLE);
                    cuerpoRegistroBar.setVisibility(View.INVISIBLE);

                    Bar bar = new Bar(nombreBar);
                    GestioFirebase.addBar(bar, RegistroBarActivity.this);

                }

            }
        });

    }

}
