/*
 * Shows the bar's categories in a grid and opens the products of the one tapped. onResume hides
 * everything behind a progress bar and asks GestioFirebase to load the categories. setUpView then
 * reads the loaded list and shows either the grid or an empty-list message, adding an add-category
 * button for managers. The activity itself listens for clicks on grid items and passes the chosen
 * category id to ProductosActivity. Back logs a manager out and, for an employee with an unsaved
 * order, asks before discarding it.
 */
package com.melribex.gestiobar.navegacion;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.adapters.CategoriasAdapter;
import com.melribex.gestiobar.firebase.GestioFirebase;
import com.melribex.gestiobar.modelo.Categoria;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.utiles.ControlPantalla;

import java.util.List;

public class CategoriasActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The adapter is built on this same list, so adapter positions index into it in onClick.
     */
    private List<Categoria> mCategorias;
    private RecyclerView categorias_rv;
    private RecyclerView.LayoutManager gridCategorias;
    private CategoriasAdapter categoriasAdapter;
    private ProgressBar mProgressBar;
    private TextView txtNoCategorias;
    public FloatingActionButton fab;
    /**
     * Grid column count. It stays -1 until setUpView picks 2 in portrait or 3 otherwise.
     */
    public int numeroGrid = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorias);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        categorias_rv = (RecyclerView) findViewById(R.id.categorias_rv);
        categorias_rv.setHasFixedSize(true);
        txtNoCategorias = (TextView)findViewById(R.id.txt_no_categorias);
        mProgressBar = (ProgressBar)findViewById(R.id.pb_categorias);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Every resume hides all views and shows the progress bar, so returning from another
        // screen starts a fresh category load.
        fab.setVisibility(View.INVISIBLE);
        categorias_rv.setVisibility(View.INVISIBLE);
        txtNoCategorias.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.VISIBLE);
        GestioFirebase.cargaCategoriaList(CategoriasActivity.this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        ControlPantalla.mostrarMenu(this, menu);
        return true;
    }

    /**
     * Not called within this class. It reads the list through GestioFirebase.getCategoriaList, so
     * it must run after that list is available. DatosContextoApp must already hold an employee,
     * because this method reads its profile.
     */
    public void setUpView() {
        mCategorias = GestioFirebase.getCategoriaList();

        if (mCategorias != null && mCategorias.size()>0) {
            if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) { //Si es un gestor, pintar el botón de añadir
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CategoriasActivity.this, DetalleCategoriaActivity.class);
                        // Managers open the creation screen from here. This path uses
                        // ControlPantalla.startAndDelActivity, while the empty-list path uses
                        // startActivity.
                        ControlPantalla.startAndDelActivity(CategoriasActivity.this, intent);
                    }
                });
            } else { //En otro caso, ocultar el botón
                fab.setVisibility(View.INVISIBLE);
            }

            // For example, a phone held upright gets a 2-column grid, and turned sideways gets 3.
            if(ControlPantalla.esOrientacionVertical(CategoriasActivity.this)) {
                this.numeroGrid = 2;
            } else {
                this.numeroGrid = 3;
            }

            categorias_rv.setVisibility(View.VISIBLE);
            txtNoCategorias.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);

            // Each call creates a new adapter and layout manager, so the column count follows the
            // current orientation.
            categoriasAdapter = new CategoriasAdapter(mCategorias);
            categoriasAdapter.setOnClickListener(this);
            categorias_rv.setAdapter(categoriasAdapter);
            gridCategorias = new GridLayoutManager(CategoriasActivity.this, numeroGrid);
            categorias_rv.setLayoutManager(gridCategorias);

        } else {
            // Non-managers need no else branch here because onResume already left the button
            // invisible.
            if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) { //Si es un gestor, pintar el botón de añadir
                fab.setVisibility(View.VISIBLE);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CategoriasActivity.this, DetalleCategoriaActivity.class);
                        ControlPantalla.startActivity(CategoriasActivity.this, intent);
                    }
                });
            }

            mProgressBar.setVisibility(View.INVISIBLE);
            categorias_rv.setVisibility(View.INVISIBLE);
            txtNoCategorias.setVisibility(View.VISIBLE);
        }
    }

    /** Método invocado al hacer click para lanzar la siguiente pantalla */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(CategoriasActivity.this, ProductosActivity.class);

        // getChildAdapterPosition maps the tapped card to its row in the adapter. The adapter is
        // built on mCategorias, so the same index gives the category.
        String id_categoria = mCategorias.get(categorias_rv.getChildAdapterPosition(v)).getIdCategoria();
        intent.putExtra(getString(R.string.ID_CATEGORIA), id_categoria);
        ControlPantalla.startActivity(CategoriasActivity.this, intent);
    }

    /**
     * Método que será invocado al pulsar en salir
     */
    @Override
    public void onBackPressed() {
        // Para el gestor hacemos logout, para el empleado, salimos
        if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) {
            ControlPantalla.logOut(this);
        } else {
            //Si es un empleado, porque me he autenticado como empleado, es posible que tenga un pedido en curso que no se haya registrado
            //Si es así, voy a preguntar si quiere continuar, eliminandolo, o cancelar la acción de atrás
            if (DatosContextoApp.getPedidoEnCurso() != null) {
                // The dialog replaces the back navigation. Only the positive button leaves the
                // screen, going to InicioEmpleadoActivity.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(CategoriasActivity.this);
                alertDialog.setTitle("Posee un pedido en curso sin registrar");
                alertDialog.setMessage("¿Desea continuar y eliminarlo?");
                alertDialog.setPositiveButton("Sí, eliminar pedido en curso", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Clearing the order before leaving makes later checks of getPedidoEnCurso
                        // see no order in progress.
                        DatosContextoApp.limpiarPedidoEnCurso();
                        Intent intent = new Intent(CategoriasActivity.this, InicioEmpleadoActivity.class);
                        ControlPantalla.startActivity(CategoriasActivity.this, intent);
                    }
                });
                alertDialog.setNegativeButton("No, continuar con el pedido", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        //No hace nada, cerrar el panel
                    }
                });
                alertDialog.show();
            } else {
                // With no order in progress, the default back behaviour applies.
                super.onBackPressed();
            }
        }
    }

}
