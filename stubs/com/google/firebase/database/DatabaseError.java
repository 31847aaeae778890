/*
 * Sustituto del error de Firebase Realtime Database (ver FirebaseDatabase). El árbol en memoria
 * no produce errores.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String mensaje;

    DatabaseError(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getMessage() {
        return mensaje;
    }

}
