package com.melribex.gestiobar.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base de los adapters de categorías, empleados y pedidos: infla la fila de su layout para cada
 * elemento de la lista y, como ProductosAdapter, pasa el click de cada fila a un único listener
 * externo.
 */
public abstract class FilasAdapter<T> extends RecyclerView.Adapter<FilasAdapter.ViewHolder> implements View.OnClickListener {

    private List<T> mLista;
    private int layoutFila;
    private View.OnClickListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }

    protected FilasAdapter(List<T> mLista, int layoutFila) {
        this.mLista = mLista;
        this.layoutFila = layoutFila;
    }

    /** Pinta en la fila los datos del elemento. */
    protected abstract void pintarFila(View fila, T elemento);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layoutFila, parent, false);
        v.setOnClickListener(this);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        pintarFila(holder.itemView, mLista.get(position));
    }

    @Override
    public int getItemCount() {
        return mLista.size();
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

}
