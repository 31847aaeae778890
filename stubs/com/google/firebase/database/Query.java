/*
 * Sustituto de la consulta de Firebase Realtime Database (ver FirebaseDatabase): una ruta del árbol
 * en memoria, con el filtro de orderByChild(...).equalTo(...).
 */
package com.google.firebase.database;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase baseDatos;
    final List<String> ruta;
    private final String hijoOrden;
    private final Object valorIgual;

    Query(FirebaseDatabase baseDatos, List<String> ruta, String hijoOrden, Object valorIgual) {
        this.baseDatos = baseDatos;
        this.ruta = ruta;
        this.hijoOrden = hijoOrden;
        this.valorIgual = valorIgual;
    }

    public Query orderByChild(String hijo) {
        return new Query(baseDatos, ruta, hijo, valorIgual);
    }

    /** Deja solo los hijos cuyo campo de orderByChild guarda este valor. */
    public Query equalTo(String valor) {
        return new Query(baseDatos, ruta, hijoOrden, valor);
    }

    /**
     * The snapshot is delivered later on the main thread. onCancelled is never called here,
     * whereas the real client calls it when a read is refused.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        FirebaseDatabase.enHiloPrincipal(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(FirebaseDatabase.aCliente(leerFiltrado())));
            }
        });
    }

    private Object leerFiltrado() {
        Object nodo = baseDatos.leer(ruta);
        if (valorIgual == null) {
            return nodo;
        }
        if (!(nodo instanceof Map)) {
            return null;
        }
        TreeMap<String, Object> filtrado = new TreeMap<>();
        for (Map.Entry<?, ?> hijo : ((Map<?, ?>) nodo).entrySet()) {
            if (hijo.getValue() instanceof Map
                    && Objects.equals(((Map<?, ?>) hijo.getValue()).get(hijoOrden), valorIgual)) {
                filtrado.put((String) hijo.getKey(), hijo.getValue());
            }
        }
        return filtrado.isEmpty() ? null : filtrado;
    }

}
