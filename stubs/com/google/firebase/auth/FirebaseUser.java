/*
 * Sustituto del usuario de Firebase Auth (ver FirebaseAuth). La app no usa ninguno de sus miembros.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
