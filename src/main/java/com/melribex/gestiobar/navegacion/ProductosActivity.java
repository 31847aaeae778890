/*
 * Shows the products of one category as a grid, with behaviour that depends on the profile.
 * onResume hides the button, list and empty text, shows the progress bar and calls
 * GestioFirebase.cargaProductoList. setUpView then reads GestioFirebase.getProductoList and shows
 * either the grid or the no-products text. For a GESTOR profile the floating button opens
 * DetalleProductoActivity for this category. For an EMPLEADO, a tapped product is appended to the
 * order in progress held by DatosContextoApp, which InicioEmpleadoActivity creates.
 */
package com.melribex.gestiobar.navegacion;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.adapters.ProductosAdapter;
import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.modelo.Producto;
import com.melribex.gestiobar.utiles.ControlPantalla;

import java.util.List;

public class ProductosActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView.LayoutManager gridProductos;
    /**
     * Column count, set in setUpView before the GridLayoutManager is built; it stays -1 only until
     * the first non-empty load.
     */
    public int numeroGrid = -1;
    public String id_categoria = "-1";
    private ProgressBar mProgressBar;
    private RecyclerView productos_rv;
    private TextView txtNoProductos;
    private ProductosAdapter productosAdapter;
    private List<Producto> mProductos;
    public FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productos);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = (FloatingActionButton) findViewById(R.id.fab);

        productos_rv = (RecyclerView) findViewById(R.id.productos_rv);
        productos_rv.setHasFixedSize(true);
        txtNoProductos = (TextView) findViewById(R.id.txt_no_productos);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_productos);

        Intent intent = getIntent();
        // The floating button passes this category id on to DetalleProductoActivity.
        id_categoria = intent.getStringExtra(getString(R.string.ID_CATEGORIA));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Se ocultan los elementos de la vista y se carga la lista GestioFirebase
        fab.setVisibility(View.INVISIBLE);
        productos_rv.setVisibility(View.INVISIBLE);
        txtNoProductos.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        GestioFirebase.cargaProductoList(ProductosActivity.this);
    }

    public void setUpView() {

        // Una vez que se ha cargado la lista en el callback, se monta la vista
        mProductos = GestioFirebase.getProductoList();

        if (mProductos != null && mProductos.size() > 0) {

            // Non-empty branch: a GESTOR gets the add button, and every other profile has it
            // hidden.
            if(DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) {
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ProductosActivity.this, DetalleProductoActivity.class);
                        intent.putExtra(getString(R.string.ID_CATEGORIA), id_categoria);
                        // Here the launch goes through startAndDelActivity, while the empty-list
                        // branch below uses startActivity.
                        ControlPantalla.startAndDelActivity(ProductosActivity.this, intent);
                    }
                });
            } else {
                fab.setVisibility(View.INVISIBLE);
            }

            // Si la pantalla está en vertical el grid tendrá 2 columnas. Si no, 3 cols
            if (ControlPantalla.esOrientacionVertical(ProductosActivity.this)) {
                numeroGrid = 2;
            } else {
                numeroGrid = 3;
            }

            productos_rv.setVisibility(View.VISIBLE);
            txtNoProductos.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);

            // Se crea el adapter de productos
            productosAdapter = new ProductosAdapter(mProductos, ProductosAdapter.CATALOGO);
            productosAdapter.setOnClickListener(this);
            productos_rv.setAdapter(productosAdapter);
            gridProductos = new GridLayoutManager(ProductosActivity.this, numeroGrid);
            productos_rv.setLayoutManager(gridProductos);

        }  else {

            // Empty branch: only a GESTOR gets the button, so the first product of a category can
            // still be added; other profiles keep it hidden from onResume.
            if(DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) {
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(ProductosActivity.this, DetalleProductoActivity.class);
                        intent.putExtra(getString(R.string.ID_CATEGORIA), id_categoria);
                        ControlPantalla.startActivity(ProductosActivity.this, intent);
                    }
                });
            }

            mProgressBar.setVisibility(View.INVISIBLE);
            productos_rv.setVisibility(View.INVISIBLE);
            txtNoProductos.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {

        // Only an EMPLEADO profile acts on a tap; every tap calls add, including repeated taps on
        // the same product.
        if(DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.EMPLEADO) {
            Producto p = mProductos.get(productos_rv.getChildAdapterPosition(v));
            DatosContextoApp.getPedidoEnCurso().getProductos().add(p);
            Toast.makeText(ProductosActivity.this, "Producto añadido al pedido", Toast.LENGTH_LONG).show();
            // Invalidating the options menu makes onCreateOptionsMenu run again, so
            // ControlPantalla.mostrarMenu rebuilds it after the order has changed.
            invalidateOptionsMenu();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        ControlPantalla.mostrarMenu(ProductosActivity.this, menu);
        return true;

    }

}
