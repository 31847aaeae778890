package com.melribex.gestiobar.adapters;

import android.view.View;
import android.widget.TextView;

import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.Pedido;

import java.util.List;

/**
 * Una fila por pedido, con su identificador y su importe total con dos decimales.
 */
public class PedidosAdapter extends FilasAdapter<Pedido> {

    public PedidosAdapter(List<Pedido> mPedidosList) {
        super(mPedidosList, R.layout.simple_pedido);
    }

    @Override
    protected void pintarFila(View fila, Pedido pedido) {
        ((TextView) fila.findViewById(R.id.id_card_pedido)).setText("Pedido " + pedido.getIdPedido());
        ((TextView) fila.findViewById(R.id.importe_card_pedido)).setText(String.format("%.2f", pedido.getImporteTotal()));
    }

}
