/*
 * Sustituto de la instantánea de Firebase Realtime Database (ver FirebaseDatabase).
 */
package com.google.firebase.database;

public class DataSnapshot {

    private final Object valor;

    DataSnapshot(Object valor) {
        this.valor = valor;
    }

    /** null, HashMap, ArrayList, Long, Double, String o Boolean, como el cliente real. */
    public Object getValue() {
        return valor;
    }

}
