/*
 * Start screen for an employee: its single button begins a new order and opens the categories
 * screen, and the back key logs out instead of leaving.
 */
package com.melribex.gestiobar.navegacion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.utiles.ControlPantalla;

public class InicioEmpleadoActivity extends AppCompatActivity {

    private ImageButton btnIniciarPedido;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio_empleado);

        btnIniciarPedido = (ImageButton) findViewById(R.id.btn_iniciar_pedido);
        btnIniciarPedido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a fresh Pedido and stores it as the order in progress,
                // replacing any earlier one; ProductosActivity later adds products to it.
                Pedido pedido = new Pedido();
                DatosContextoApp.setPedidoEnCurso(pedido);
                ControlPantalla.startActivity(InicioEmpleadoActivity.this,
                        new Intent(InicioEmpleadoActivity.this, CategoriasActivity.class));
            }
        });

    }

    /**
     * Replaces the default back navigation entirely; super is not called, so
     * ControlPantalla.logOut decides what happens.
     */
    @Override
    public void onBackPressed() {
        ControlPantalla.logOut(InicioEmpleadoActivity.this);
    }

}
