/*
 * Form that adds a product to the category whose id arrives in the launching intent. onCreate
 * reads that id and wires the floating button to onClick. onClick checks the name and the amount,
 * and asks GestioFirebase whether the name already exists in the category. It then parses the
 * amount and hands a new Producto to GestioFirebase.addProducto together with this activity. While
 * the save runs, the form body is hidden and the progress bar shown; both views are public fields.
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
import com.melribex.gestiobar.modelo.Producto;

public class DetalleProductoActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mNombreProducto, mImporteProducto;

    /**
     * onCreate replaces this with the intent extra, and getStringExtra gives null when that extra
     * is absent, so "-1" only lasts until onCreate runs.
     */
    public String id_categoria = "-1";
    public ProgressBar mProgressBar;
    public ScrollView mCuerpoDetalleProducto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_producto);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mNombreProducto = (EditText) findViewById(R.id.nombre_producto);
        mImporteProducto = (EditText) findViewById(R.id.importe_producto);
        Intent intent = getIntent();
        id_categoria = intent.getStringExtra(getString(R.string.ID_CATEGORIA));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_det_producto);
        mCuerpoDetalleProducto = (ScrollView) findViewById(R.id.cuerpo_det_producto);

        // The form starts visible with the spinner hidden; onClick swaps them once a save begins.
        mProgressBar.setVisibility(View.INVISIBLE);
        mCuerpoDetalleProducto.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {

        String nombreProducto = mNombreProducto.getText().toString();
        String importeProducto = mImporteProducto.getText().toString();

        // The checks run in order and stop at the first failure, so only one field shows an error
        // per tap; a name made only of spaces is not empty and passes.
        if (nombreProducto.isEmpty()) {

            mNombreProducto.setError(getString(R.string.error_producto_obligatorio));

        } else if (importeProducto.isEmpty()) {

            mImporteProducto.setError(getString(R.string.error_importe_obligatorio));

        }  else if(GestioFirebase.existeProducto(id_categoria, nombreProducto)) {

            // The duplicate lookup runs before the amount is parsed, so an existing name is
            // reported even when the amount is malformed.
            mNombreProducto.setError(getString(R.string.error_producto_existente));

        } else {

            // parseFloat expects a dot as the decimal separator, so a comma is turned into a dot
            // first: "2,50" gives 2.5.
            Float numImporte;
            try {
                numImporte = Float.parseFloat(importeProducto.replace(',', '.'));
            } catch (NumberFormatException e) {
                // Importe no válido: el formulario sigue a la vista con el error.
                mImporteProducto.setError(getString(R.string.error_importe_no_valido));
                return;
            }

            // Only reached with a parsed amount, e.g. "3" gives 3.0; the form body is hidden
            // behind the progress bar while addProducto works.
            mProgressBar.setVisibility(View.VISIBLE);
            mCuerpoDetalleProducto.setVisibility(View.INVISIBLE);

            Producto producto = new Producto(nombreProducto, numImporte, id_categoria);
            GestioFirebase.addProducto(id_categoria, producto, DetalleProductoActivity.this);

        }

    }

}
