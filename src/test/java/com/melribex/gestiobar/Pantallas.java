package com.melribex.gestiobar;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.ProductosActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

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

    /** El intent de la última pantalla que la app ha pedido abrir. */
    public static Intent pedida() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Abre la pantalla que la app ha pedido abrir. */
    public static <T extends AppCompatActivity> T siguiente() {
        return abrir(pedida());
    }

    public static AlertDialog dialogo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** El título del último diálogo. */
    public static String tituloDialogo() {
        return ((TextView) dialogo().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    public static void pulsar(int boton) {
        dialogo().getButton(boton).performClick();
        esperar();
    }

    public static EditText campo(Activity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    public static void pulsarFab(Activity activity) {
        activity.findViewById(R.id.fab).performClick();
        esperar();
    }

    /** Escribe en el campo y pulsa el botón del formulario. */
    public static void enviar(Activity activity, int id, String texto) {
        campo(activity, id).setText(texto);
        pulsarFab(activity);
    }

    public static RecyclerView lista(Activity activity, int id) {
        RecyclerView lista = (RecyclerView) activity.findViewById(id);
        lista.measure(0, 0);
        lista.layout(0, 0, 1000, 2000);
        return lista;
    }

    /** Los textos de la vista id de cada fila de la lista. */
    public static List<String> textos(RecyclerView lista, int id) {
        List<String> textos = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            textos.add(((TextView) lista.getChildAt(i).findViewById(id)).getText().toString());
        }
        return textos;
    }

    /** Pulsa la fila cuya vista id muestra el texto. */
    public static void pulsarFila(RecyclerView lista, int id, String texto) {
        View fila = lista.getChildAt(textos(lista, id).indexOf(texto));
        fila.performClick();
        esperar();
    }

    public static List<String> opcionesMenu(AppCompatActivity activity) {
        return opciones(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu());
    }

    public static List<String> opciones(Menu menu) {
        List<String> opciones = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            opciones.add(menu.getItem(i).getTitle().toString());
        }
        return opciones;
    }

    /** Elige la opción del menú de la barra, con los listeners que pone ControlPantalla. */
    public static void elegir(AppCompatActivity activity, String opcion) {
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        int i = opciones(menu).indexOf(opcion);
        assertTrue(opcion, i >= 0);
        menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
        esperar();
    }

    public static Properties ficheroDispositivo() throws Exception {
        Properties propiedades = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().openFileInput("gestiobarapp.properties")) {
            propiedades.load(in);
        }
        return propiedades;
    }

    /** Valor guardado en la ruta de la base de datos, como lo recibe la app. */
    public static Object leer(String ruta) {
        final Object[] valor = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(ruta).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                valor[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        esperar();
        return valor[0];
    }

    /** Guarda el valor bajo una clave nueva de la ruta y devuelve la clave. */
    public static String guardar(String ruta, Object valor) {
        DatabaseReference referencia = FirebaseDatabase.getInstance().getReference().child(ruta).push();
        referencia.setValue(valor, (error, r) -> { });
        esperar();
        return referencia.getKey();
    }

    /** Clave del hijo de la ruta cuyo campo guarda el valor. */
    public static String clave(String ruta, String campo, Object valor) {
        for (Map.Entry<?, ?> hijo : ((Map<?, ?>) leer(ruta)).entrySet()) {
            if (valor.equals(((Map<?, ?>) hijo.getValue()).get(campo))) {
                return (String) hijo.getKey();
            }
        }
        throw new AssertionError("No hay " + campo + "=" + valor + " en " + ruta);
    }

    /** Registra un bar nuevo y su gestor como lo hace el usuario: acaba en las categorías. */
    public static CategoriasActivity registrarBarYGestor() {
        arrancar();
        pulsar(DialogInterface.BUTTON_POSITIVE);
        enviar(siguiente(), R.id.nombre_bar, "Bar Pepe");
        enviar(siguiente(), R.id.nombre_empleado, "Ana");
        siguiente();
        return siguiente();
    }

    /** Añade una categoría desde la lista del gestor; devuelve la lista que se abre después. */
    public static CategoriasActivity nuevaCategoria(CategoriasActivity categorias, String nombre) {
        pulsarFab(categorias);
        enviar(siguiente(), R.id.nombre_categoria, nombre);
        return siguiente();
    }

    /** Añade un producto desde la lista del gestor; devuelve la lista que se abre después. */
    public static ProductosActivity nuevoProducto(ProductosActivity productos, String nombre, String importe) {
        pulsarFab(productos);
        AppCompatActivity detalle = siguiente();
        campo(detalle, R.id.importe_producto).setText(importe);
        enviar(detalle, R.id.nombre_producto, nombre);
        return siguiente();
    }

    /** Un bar con la categoría Bebidas, que tiene Café a 1.50 y Té a 2.25: sus productos, como gestor. */
    public static ProductosActivity barConCarta() {
        CategoriasActivity categorias = nuevaCategoria(registrarBarYGestor(), "Bebidas");
        pulsarFila(lista(categorias, R.id.categorias_rv), R.id.nombre_card_categoria, "Bebidas");
        return nuevoProducto(nuevoProducto(Pantallas.<ProductosActivity>siguiente(), "Café", "1.50"), "Té", "2.25");
    }

    /** Del bar con carta, el gestor pasa a empleado e inicia un pedido: los productos de Bebidas. */
    public static ProductosActivity productosDelPedido() {
        elegir(barConCarta(), "Cambiar al perfil Empleado");
        siguiente().findViewById(R.id.btn_iniciar_pedido).performClick();
        CategoriasActivity categorias = siguiente();
        pulsarFila(lista(categorias, R.id.categorias_rv), R.id.nombre_card_categoria, "Bebidas");
        return siguiente();
    }
}
