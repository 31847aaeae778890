/*
 * Sustituto del resultado del inicio de sesión de Firebase Auth (ver FirebaseAuth). La app no usa
 * ninguno de sus miembros.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
