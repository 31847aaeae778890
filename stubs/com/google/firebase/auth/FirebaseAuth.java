/*
 * Sustituto simple de Firebase Auth (un servicio de inicio de sesión, que no se reconstruye aquí):
 * el inicio de sesión siempre tiene éxito y deja como usuario actual al que lo ha iniciado.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instancia;
    private FirebaseUser usuarioActual;

    public static synchronized FirebaseAuth getInstance() {
        if (instancia == null) {
            instancia = new FirebaseAuth();
        }
        return instancia;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        usuarioActual = new FirebaseUser();
        return Tasks.forResult((AuthResult) new AuthResult() {
        });
    }

    public FirebaseUser getCurrentUser() {
        return usuarioActual;
    }

}
