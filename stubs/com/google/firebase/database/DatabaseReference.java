/*
 * Sustituto de la referencia de Firebase Realtime Database (ver FirebaseDatabase): un nodo del
 * árbol en memoria.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError databaseError, DatabaseReference databaseReference);
    }

    DatabaseReference(FirebaseDatabase baseDatos, List<String> ruta) {
        super(baseDatos, ruta, null, null);
    }

    /** Hijo en la ruta dada, que puede tener varios niveles separados por "/". */
    public DatabaseReference child(String rutaHijo) {
        List<String> nuevaRuta = new ArrayList<>(ruta);
        for (String clave : rutaHijo.split("/")) {
            if (!clave.isEmpty()) {
                nuevaRuta.add(clave);
            }
        }
        return new DatabaseReference(baseDatos, nuevaRuta);
    }

    public DatabaseReference push() {
        return child(baseDatos.nuevaClave());
    }

    public String getKey() {
        return ruta.isEmpty() ? null : ruta.get(ruta.size() - 1);
    }

    public void setValue(Object valor, final CompletionListener listener) {
        baseDatos.escribir(ruta, valor);
        FirebaseDatabase.enHiloPrincipal(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(null, DatabaseReference.this);
            }
        });
    }

}
