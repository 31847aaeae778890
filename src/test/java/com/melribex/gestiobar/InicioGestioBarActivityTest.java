package com.melribex.gestiobar;

import static com.melribex.gestiobar.Pantallas.*;
import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioGestioBarActivityTest {

    @Test
    public void sinDatosEnElDispositivoOfreceRegistrarOIdentificar() {
        arrancar();
        AlertDialog d = dialogo();
        assertEquals("No se ha detectado establecimiento registrado",
                ((TextView) d.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().startsWith("Registrar nuevo"));
        assertTrue(d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString().startsWith("Identificar"));
    }
}
