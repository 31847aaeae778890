/*
 * Shows a list of Categoria as RecyclerView rows inflated from simple_categoria, each writing
 * descCategoria into its name view; FilasAdapter does the inflating, counting and click
 * forwarding.
 */
package com.melribex.gestiobar.adapters;

import android.view.View;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.Categoria;

import java.util.List;

/**
 * Una fila por categoría, con su nombre.
 */
public class CategoriasAdapter extends FilasAdapter<Categoria> {

    public CategoriasAdapter(List<Categoria> mCategoriasList) {
        super(mCategoriasList, R.layout.simple_categoria);
    }

    @Override
    protected void pintarFila(View fila, Categoria categoria) {
        ((TextView) fila.findViewById(R.id.nombre_card_categoria)).setText(categoria.descCategoria);
    }

}
