package com.melribex.gestiobar;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Arranca GestioBar bajo Robolectric desde la actividad lanzadora del manifiesto y escribe lo que
 * muestra. No es una prueba (mvn test no la pasa): se ejecuta con mvn test -Dtest=ArrancarGestioBar.
 */
@RunWith(RobolectricTestRunner.class)
public class ArrancarGestioBar {

    @Test
    public void arrancar() {
        AppCompatActivity activity = Pantallas.arrancar();
        System.out.println("Pantalla: " + activity.getClass().getSimpleName());
        AlertDialog dialogo = Pantallas.dialogo();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("Diálogo: " + Pantallas.tituloDialogo());
            System.out.println(((TextView) dialogo.findViewById(android.R.id.message)).getText());
            System.out.println("[" + dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
            System.out.println("[" + dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
    }
}
