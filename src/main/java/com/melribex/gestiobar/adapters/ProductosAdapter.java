/*
 * RecyclerView adapter that shows products as cards with a name and a price. The layout is chosen
 * by tipoAdaptador, either PEDIDO or CATALOGO. Each row view uses this adapter as its click
 * handler and carries its position as a tag. Clicks are forwarded to the listener given to
 * setOnClickListener, which can read the tag to find the product.
 */
package com.melribex.gestiobar.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.Producto;

import java.util.List;

public class ProductosAdapter extends RecyclerView.Adapter<ProductosAdapter.ViewHolder> implements View.OnClickListener{

    public static final int PEDIDO = 0;
    public static final int CATALOGO = 1;
    private List<Producto> mProductosList;
    /**
     * Only PEDIDO and CATALOGO select a layout, so onCreateViewHolder needs one of these two
     * values.
     */
    public int tipoAdaptador;
    private View.OnClickListener listener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView mNombreProducto;
        public TextView mPrecioProducto;

        public ViewHolder(View v) {
            super(v);
            mView = v;
            mNombreProducto = (TextView) v.findViewById(R.id.nombre_card_producto);
            mPrecioProducto = (TextView) v.findViewById(R.id.precio_card_producto);
        }
    }

    public ProductosAdapter(List<Producto> mProductosList, int tipoAdaptador) {
        this.mProductosList = mProductosList;
        this.tipoAdaptador = tipoAdaptador;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View v = null;
        // The layout depends on the adapter-wide type, not on viewType, so every row uses the same
        // layout.
        if (tipoAdaptador==PEDIDO) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_producto_pedido, parent, false);
        } else if (tipoAdaptador == CATALOGO) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.simple_producto, parent, false);
        }

        // Registering the adapter itself means a listener set after the views exist still receives
        // clicks.
        v.setOnClickListener(this);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.mNombreProducto.setText(mProductosList.get(position).descProducto);
        // The price is formatted with two decimals in the default locale, so 3.5 becomes "3.50",
        // or "3,50" in a locale that uses a decimal comma.
        holder.mPrecioProducto.setText
                (String.format("%.2f",mProductosList.get(position).getNumImporte()));
        // The tag is reset on every bind because recycled views move to new positions.
        holder.mView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mProductosList.size();
    }

    public void setOnClickListener (View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set.
        if (listener!=null) {
            listener.onClick(v);
        }
    }

}
