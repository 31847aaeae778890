/*
 * Shows a list of DatosEmpleado as RecyclerView rows inflated from simple_empleado, each writing
 * the getDescEmpleado text into its name view; FilasAdapter does the inflating, counting and click
 * forwarding.
 */
package com.melribex.gestiobar.adapters;

import android.view.View;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.DatosEmpleado;

import java.util.List;

/**
 * Una fila por empleado, con su nombre.
 */
public class EmpleadosAdapter extends FilasAdapter<DatosEmpleado> {

    public EmpleadosAdapter(List<DatosEmpleado> mEmpleadosList) {
        super(mEmpleadosList, R.layout.simple_empleado);
    }

    @Override
    protected void pintarFila(View fila, DatosEmpleado empleado) {
        ((TextView) fila.findViewById(R.id.nombre_card_empleado)).setText(empleado.getDescEmpleado());
    }

}
