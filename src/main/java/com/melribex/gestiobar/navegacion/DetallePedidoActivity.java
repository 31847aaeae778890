/*
 * Shows the products of one order in a list, with the order total in the toolbar. The intent
 * decides the source. With the PEDIDO_EN_CURSO extra set to true, it uses the order held in
 * DatosContextoApp and draws at once. Otherwise it asks GestioFirebase to load the order named by
 * the ID_PEDIDO extra. Employees, but not managers, get a button that sends the order in progress
 * to GestioFirebase.addPedido.
 */
package com.melribex.gestiobar.navegacion;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.adapters.ProductosAdapter;
import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.utiles.ControlPantalla;

public class DetallePedidoActivity extends AppCompatActivity {

    public RecyclerView productos_pedido_rv;
    public TextView txtNoProductosPedido;
    public Toolbar toolbar;

    public RecyclerView.LayoutManager listProductosPedido;
    public ProductosAdapter productosPedidoAdapter;
    public ProgressBar mProgressBar;
    public FloatingActionButton fab;
    /**
     * Must be set before setUpView runs, because the title and the list come from it.
     */
    public Pedido pedido;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_pedido);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        productos_pedido_rv = (RecyclerView) findViewById(R.id.productos_pedido_rv);
        productos_pedido_rv.setHasFixedSize(true);
        txtNoProductosPedido = (TextView)findViewById(R.id.txt_no_productos_pedido);
        mProgressBar = (ProgressBar)findViewById(R.id.pb_productos_pedido);

        // Managers get no listener, and setUpView never shows the button to them.
        if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.EMPLEADO) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Grabo el pedido en curso
                    GestioFirebase.addPedido(DatosContextoApp.getPedidoEnCurso(), DetallePedidoActivity.this);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume hides the views behind the progress bar, and setUpView reveals them.
        fab.setVisibility(View.INVISIBLE);
        productos_pedido_rv.setVisibility(View.INVISIBLE);
        txtNoProductosPedido.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);

        //Obtengo el pedido a mostrar
        Intent intent = getIntent();
        // A missing extra reads as false, so an intent without it takes the load-by-id path.
        boolean esPedidoEnCurso = intent.getBooleanExtra(Pedido.PEDIDO_EN_CURSO, false);

        if (esPedidoEnCurso) {
            pedido = DatosContextoApp.getPedidoEnCurso();
            this.setUpView();
        } else {
            String idPedido = intent.getStringExtra(getString(R.string.ID_PEDIDO));
            // This path does not call setUpView here, and pedido keeps its current value within
            // this method.
            GestioFirebase.cargaProductosPedidoPorId(DetallePedidoActivity.this, idPedido);
        }
    }

    /**
     * Reads the employee profile from DatosContextoApp and the order's products and total, and
     * builds a fresh vertical list on each call.
     */
    public void setUpView() {

        //Título del pedido con el importe total
        toolbar.setTitle("Importe total del pedido: " + String.format("%.2f", pedido.getImporteTotal()) + " €");

        if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.EMPLEADO) { //Si es un empleado, pintar el botón de grabar el pedido
            fab.setVisibility(View.VISIBLE);
        }

        productos_pedido_rv.setVisibility(View.VISIBLE);
        txtNoProductosPedido.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);

        productosPedidoAdapter = new ProductosAdapter(pedido.getProductos(), ProductosAdapter.PEDIDO);
        productos_pedido_rv.setAdapter(productosPedidoAdapter);
        listProductosPedido = new LinearLayoutManager(this);
        productos_pedido_rv.setLayoutManager(listProductosPedido);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ControlPantalla.mostrarMenu(this, menu);
        return true;
    }


}
