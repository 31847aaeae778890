package com.melribex.gestiobar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Ayuda de las pruebas: abre las pantallas como lo hace la app y espera a sus listeners. */
public class Pantallas {

    public static void esperar() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Arranca la app desde la actividad lanzadora que declara el manifiesto. */
    public static AppCompatActivity arrancar() {
        return abrir(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melribex.gestiobar"));
    }

    @SuppressWarnings("unchecked")
    public static <T extends AppCompatActivity> T abrir(Intent intent) {
        try {
            Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(clase, intent).setup().get();
            esperar();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Abre la pantalla que la actividad ha pedido abrir. */
    public static <T extends AppCompatActivity> T siguiente(Activity activity) {
        return abrir(shadowOf(activity).getNextStartedActivity());
    }

    public static AlertDialog dialogo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void pulsar(int boton) {
        dialogo().getButton(boton).performClick();
        esperar();
    }

    public static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    public static void pulsarFab(Activity activity) {
        activity.findViewById(R.id.fab).performClick();
        esperar();
    }
}
