/*
 * Lists the bar's employees and opens the orders of the one tapped. Each onResume hides the list,
 * shows the progress bar and asks GestioFirebase.cargaEmpleadosList to load. setUpView then reads
 * GestioFirebase.getEmpleadoList, shows the list and builds the adapter and layout manager.
 * onClick indexes the list cached in mEmpleadoList, so setUpView must have run before a row tap
 * can be handled.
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

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.adapters.EmpleadosAdapter;
import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.DatosEmpleado;
import com.melribex.gestiobar.utiles.ControlPantalla;

import java.util.List;

public class EmpleadosActivity extends AppCompatActivity implements View.OnClickListener{

    public RecyclerView.LayoutManager listEmpleados;
    public ProgressBar mProgressBar;
    public RecyclerView empleados_rv;
    public EmpleadosAdapter empleadosAdapter;
    public Toolbar toolbar;
    public FloatingActionButton fab;
    public List<DatosEmpleado> mEmpleadoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empleados);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        empleados_rv = (RecyclerView) findViewById(R.id.empleados_rv);
        // The RecyclerView's own size does not depend on its adapter contents, so it can skip
        // relaying itself out when items change.
        empleados_rv.setHasFixedSize(true);

        mProgressBar = (ProgressBar) findViewById(R.id.pb_empleados);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Se ocultan los elementos de la vista y se carga la lista GestioFirebase
        empleados_rv.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        // Runs on every resume, not only once in onCreate, so the list is fetched again each time
        // the screen comes back into view.
        GestioFirebase.cargaEmpleadosList(EmpleadosActivity.this);

    }

    /**
     * Rebuilds the adapter and layout manager from scratch on each load; there is no empty-list
     * branch, so an empty list just shows an empty RecyclerView.
     */
    public void setUpView() {

        // Una vez que se ha cargado la lista en el callback, se monta la vista
        mEmpleadoList = GestioFirebase.getEmpleadoList();
        empleados_rv.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);

        // Se crea el adapter de empleados
        empleadosAdapter = new EmpleadosAdapter(mEmpleadoList);
        empleadosAdapter.setOnClickListener(this);
        empleados_rv.setAdapter(empleadosAdapter);
        listEmpleados = new LinearLayoutManager(EmpleadosActivity.this);
        empleados_rv.setLayoutManager(listEmpleados);

    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(EmpleadosActivity.this, PedidosActivity.class);

        // getChildAdapterPosition turns the tapped row view into its index in mEmpleadoList; the
        // same index is looked up twice, once for the id and once for the description.
        String id_empleado = mEmpleadoList.get(empleados_rv.getChildAdapterPosition(v)).getIdEmpleado();
        String desc_empleado = mEmpleadoList.get(empleados_rv.getChildAdapterPosition(v)).getDescEmpleado();
        // The description goes under the DESC_PEDIDO key, which is the key PedidosActivity reads
        // into descEmpleado for its title.
        intent.putExtra(getString(R.string.ID_EMPLEADO), id_empleado);
        intent.putExtra(getString(R.string.DESC_PEDIDO), desc_empleado);

        ControlPantalla.startActivity(EmpleadosActivity.this, intent);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        ControlPantalla.mostrarMenu(EmpleadosActivity.this, menu);
        return true;

    }

}
