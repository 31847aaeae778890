/*
 * Keeps the current bar, the logged-in employee and the order in progress as static fields shared
 * by every screen. It also persists the bar and employee as KEY=value lines in a properties file
 * in the app's private files directory. The registrar methods set the static field first and then
 * append to the file, so the in-memory value is set even when writing fails.
 * borraFicheroConfiguracion deletes that file, and pintaFicheroConfiguracion writes its lines to
 * the debug log.
 */
package com.melribex.gestiobar.modelo;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.File;
import java.io.OutputStreamWriter;
import java.util.Scanner;

/**
 * Clase para guardar información del contexto de la aplicacion
 */
public class DatosContextoApp {

    private static Bar bar;
    private static DatosEmpleado datosEmpleado;
    private static Pedido pedidoEnCurso;

    public static void setDatosEmpleado(DatosEmpleado de) {
        datosEmpleado = de;
    }

    public static DatosEmpleado getDatosEmpleado() {
        return datosEmpleado;
    }

    public static void setBar(Bar b) {
        bar = b;
    }

    public static Bar getBar() {
        return bar;
    }

    public static void borraFicheroConfiguracion(Context context) {
        File archivo = new File(context.getFilesDir(), "gestiobarapp.properties");
        archivo.delete();
    }

    public static void pintaFicheroConfiguracion() {
        File archivo = new File("/data/data/com.melribex.gestiobar/files/gestiobarapp.properties");
        // Any exception, such as a missing file, is ignored, so nothing is logged in that case.
        try {
            Scanner scanner = new Scanner(archivo);
            while (scanner.hasNextLine()) {
                Log.d("gestiobarapp.PROPERTY", scanner.nextLine());
            }
            scanner.close();

        } catch (Exception e) {
        }

    }



    public static void registrarBarEnDispositivo(AppCompatActivity activity, Bar b) {
        bar = b;
        try {
            // MODE_APPEND adds lines instead of replacing the file, so registering twice leaves
            // two ID_BAR entries until borraFicheroConfiguracion deletes the file.
            OutputStreamWriter fout = new OutputStreamWriter(activity.openFileOutput("gestiobarapp.properties", Context.MODE_APPEND));
            fout.write(Bar.PROPERTY_ID_BAR + "=" + b.getIdBar()+"\n");
            fout.write(Bar.PROPERTY_NOMBRE_BAR + "=" + b.getNombreBar()+"\n");
            fout.close();
        } catch (Exception ex) {
            Log.d(activity.getClass().getCanonicalName(), ex.getMessage());
        }
    }

    public static void registrarEmpleadoEnDispositivo(AppCompatActivity activity, DatosEmpleado de) {
        datosEmpleado = de;
        try {
            OutputStreamWriter fout = new OutputStreamWriter(activity.openFileOutput("gestiobarapp.properties", Context.MODE_APPEND));
            fout.write(DatosEmpleado.PROPERTY_ID_EMPLEADO + "=" + de.getIdEmpleado()+"\n");
            fout.write(DatosEmpleado.PROPERTY_NOMBRE_EMPLEADO + "=" + de.getDescEmpleado()+"\n");
            fout.close();
        } catch (Exception ex) {
            Log.d(activity.getClass().getCanonicalName(), ex.getMessage());
        }
    }

    public static Pedido getPedidoEnCurso() {
        return pedidoEnCurso;
    }

    public static void setPedidoEnCurso(Pedido pedidoEnCurso) {
        DatosContextoApp.pedidoEnCurso = pedidoEnCurso;
    }

    /**
     * Null is how callers mark that no order is in progress. CategoriasActivity checks for null
     * before warning on back.
     */
    public static void limpiarPedidoEnCurso() {
        DatosContextoApp.pedidoEnCurso = null;
    }

}
