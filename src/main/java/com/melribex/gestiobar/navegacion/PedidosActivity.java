/*
 * Shows the orders of one employee, chosen on EmpleadosActivity, and opens an order's detail on
 * tap. onCreate reads the employee id and description from the intent. onResume hides everything,
 * shows the progress bar and calls GestioFirebase.cargaPedidosEmpleado. setUpView afterwards reads
 * GestioFirebase.getPedidosCargadosEmpleado and shows either the list or the no-orders text.
 * onClick indexes mPedidos, so it depends on setUpView having filled it.
 */
package com.melribex.gestiobar.navegacion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.adapters.PedidosAdapter;
import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.utiles.ControlPantalla;

import java.util.List;

public class PedidosActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView.LayoutManager listPedidos;
    /**
     * These public fields are filled from the ID_EMPLEADO and DESC_PEDIDO extras in onCreate;
     * getStringExtra gives null for a missing key.
     */
    public String idEmpleado;
    public String descEmpleado;
    public Toolbar toolbar;
    private ProgressBar mProgressBar;
    private RecyclerView pedidos_rv;
    private TextView txtNoPedidos;
    private PedidosAdapter pedidosAdapter;
    private List<Pedido> mPedidos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedidos);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pedidos_rv = (RecyclerView) findViewById(R.id.pedidos_rv);
        pedidos_rv.setHasFixedSize(true);

        txtNoPedidos = (TextView) findViewById(R.id.txt_no_pedidos);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_pedidos);

        Intent intent = getIntent();
        idEmpleado = intent.getStringExtra(getString(R.string.ID_EMPLEADO));
        descEmpleado = intent.getStringExtra(getString(R.string.DESC_PEDIDO));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Se ocultan los elementos de la vista y se carga la lista GestioFirebase
        pedidos_rv.setVisibility(View.INVISIBLE);
        // All three views are set here so that a stale list or message is not on screen while the
        // reload runs.
        txtNoPedidos.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        GestioFirebase.cargaPedidosEmpleado(PedidosActivity.this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        ControlPantalla.mostrarMenu(PedidosActivity.this, menu);
        return true;

    }


    public void setUpView() {

        // Una vez que se ha cargado la lista en el callback, se monta la vista
        mPedidos = GestioFirebase.getPedidosCargadosEmpleado();

        // String concatenation turns a null description into the text "Pedidos de null".
        toolbar.setTitle("Pedidos de " + descEmpleado);

        // A null result and an empty list both fall to the else branch, e.g. 0 orders shows
        // txtNoPedidos and sets no adapter.
        if (mPedidos != null && mPedidos.size() > 0) {

            pedidos_rv.setVisibility(View.VISIBLE);
            txtNoPedidos.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);

            // Se crea el adapter de pedidos
            pedidosAdapter = new PedidosAdapter(mPedidos);
            pedidosAdapter.setOnClickListener(this);
            pedidos_rv.setAdapter(pedidosAdapter);
            listPedidos = new LinearLayoutManager(PedidosActivity.this);
            pedidos_rv.setLayoutManager(listPedidos);

        } else {

            mProgressBar.setVisibility(View.INVISIBLE);
            pedidos_rv.setVisibility(View.INVISIBLE);
            txtNoPedidos.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(PedidosActivity.this, DetallePedidoActivity.class);

        // The tapped row's adapter position indexes mPedidos; only the order id is sent to
        // DetallePedidoActivity, under the ID_PEDIDO key.
        String id_pedido = mPedidos.get(pedidos_rv.getChildAdapterPosition(v)).getIdPedido();
        intent.putExtra(getString(R.string.ID_PEDIDO), id_pedido);

        ControlPantalla.startActivity(PedidosActivity.this, intent);

    }
}
