/*
 * Asks for an establishment id and passes it to GestioFirebase.chequearIdBar along with this
 * activity. The floating button checks that the field is not empty. It then hides the form and
 * shows the progress bar while the check runs; those two views are public fields.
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

public class IdentificarBarActivity extends AppCompatActivity {

    public EditText mIdBar;
    public ProgressBar mProgressBar;
    public ScrollView cuerpoIdentificarBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identificar_bar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mIdBar = (EditText) findViewById(R.id.id_bar);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_identificar_bar);
        cuerpoIdentificarBar = (ScrollView) findViewById(R.id.cuerpo_identificar_bar);

        mProgressBar.setVisibility(View.INVISIBLE);
        cuerpoIdentificarBar.setVisibility(View.VISIBLE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String idBar = mIdBar.getText().toString();

                // Only a zero-length entry is rejected; the error text is a literal rather than a
                // string resource.
                if (idBar.isEmpty()) {

                    mIdBar.setError("Ingrese un ID de establecimiento");

                } else {

                    // Visibility is swapped before the call so the spinner stays up for the whole
                    // check; nothing in this class swaps it back.
                    mProgressBar.setVisibility(View.VISIBLE);
                    cuerpoIdentificarBar.setVisibility(View.INVISIBLE);

                    GestioFirebase.chequearIdBar(idBar, IdentificarBarActivity.this);

                }

            }
        });

    }

}
