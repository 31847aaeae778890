/*
 * Sustituto de Firebase Realtime Database (el servicio no se puede alcanzar aquí): un árbol de
 * datos en memoria que dura lo que dura el proceso de la app, con solo los miembros que usa
 * GestioBar. Guarda y devuelve los valores como lo hace el cliente real.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instancia;

    /** Raíz del árbol: cada nodo es un TreeMap de hijos o una hoja (String, Boolean, Long o Double). */
    private final TreeMap<String, Object> raiz = new TreeMap<>();
    private long ultimaClave;

    public static synchronized FirebaseDatabase getInstance() {
        if (instancia == null) {
            instancia = new FirebaseDatabase();
        }
        return instancia;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    /** Clave nueva y única; las posteriores se ordenan detrás de las anteriores. */
    synchronized String nuevaClave() {
        ultimaClave++;
        return String.format("-%019d", ultimaClave);
    }

    /** Nodo guardado en la ruta, o null si no hay nada. */
    synchronized Object leer(List<String> ruta) {
        Object nodo = raiz;
        for (String clave : ruta) {
            if (!(nodo instanceof Map)) {
                return null;
            }
            nodo = ((Map) nodo).get(clave);
        }
        return nodo;
    }

    /** Guarda el valor en la ruta; un valor vacío borra el nodo y los padres que quedan vacíos. */
    @SuppressWarnings("unchecked")
    synchronized void escribir(List<String> ruta, Object valor) {
        Object guardado = aGuardar(valor);
        List<TreeMap<String, Object>> padres = new ArrayList<>();
        TreeMap<String, Object> nodo = raiz;
        for (String clave : ruta.subList(0, ruta.size() - 1)) {
            padres.add(nodo);
            Object hijo = nodo.get(clave);
            if (!(hijo instanceof TreeMap)) {
                hijo = new TreeMap<String, Object>();
                nodo.put(clave, hijo);
            }
            nodo = (TreeMap<String, Object>) hijo;
        }
        if (guardado != null) {
            nodo.put(ruta.get(ruta.size() - 1), guardado);
            return;
        }
        nodo.remove(ruta.get(ruta.size() - 1));
        for (int i = padres.size() - 1; i >= 0 && nodo.isEmpty(); i--) {
            padres.get(i).remove(ruta.get(i));
            nodo = padres.get(i);
        }
    }

    /**
     * Convierte un valor de la app a lo que guarda el servicio: números enteros como Long y los
     * demás como Double, listas como hijos "0", "1"..., y los objetos como el mapa de sus getters y
     * campos públicos. Los null y las listas o mapas vacíos no se guardan.
     */
    static Object aGuardar(Object valor) {
        if (valor == null || valor instanceof String || valor instanceof Boolean) {
            return valor;
        }
        if (valor instanceof Number) {
            double d = ((Number) valor).doubleValue();
            boolean entero = d == Math.rint(d) && Math.abs(d) < 9.2e18;
            return entero ? (Object) (long) d : (Object) d;
        }
        Map<String, Object> hijos = new HashMap<>();
        if (valor instanceof Map) {
            for (Object e : ((Map) valor).entrySet()) {
                hijos.put(String.valueOf(((Map.Entry) e).getKey()), ((Map.Entry) e).getValue());
            }
        } else if (valor instanceof Collection) {
            int i = 0;
            for (Object elemento : (Collection) valor) {
                hijos.put(String.valueOf(i++), elemento);
            }
        } else {
            hijos = propiedades(valor);
        }
        TreeMap<String, Object> nodo = new TreeMap<>();
        for (Map.Entry<String, Object> hijo : hijos.entrySet()) {
            Object guardado = aGuardar(hijo.getValue());
            if (guardado != null) {
                nodo.put(hijo.getKey(), guardado);
            }
        }
        return nodo.isEmpty() ? null : nodo;
    }

    /** Las propiedades de un objeto: sus getters y, donde no hay getter, sus campos públicos. */
    private static Map<String, Object> propiedades(Object objeto) {
        Map<String, Object> propiedades = new HashMap<>();
        try {
            for (Method m : objeto.getClass().getMethods()) {
                String nombre = m.getName();
                int prefijo = nombre.startsWith("get") ? 3 : nombre.startsWith("is") ? 2 : 0;
                if (prefijo == 0 || nombre.length() == prefijo || m.getParameterTypes().length > 0
                        || Modifier.isStatic(m.getModifiers()) || nombre.equals("getClass")) {
                    continue;
                }
                String propiedad = Character.toLowerCase(nombre.charAt(prefijo)) + nombre.substring(prefijo + 1);
                propiedades.put(propiedad, m.invoke(objeto));
            }
            for (Field f : objeto.getClass().getFields()) {
                int modificadores = f.getModifiers();
                if (!Modifier.isStatic(modificadores) && !Modifier.isTransient(modificadores)
                        && !propiedades.containsKey(f.getName())) {
                    propiedades.put(f.getName(), f.get(objeto));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No se puede guardar " + objeto.getClass().getName(), e);
        }
        return propiedades;
    }

    /**
     * Copia de un nodo tal como la da el cliente real: HashMap para un nodo, ArrayList si sus claves
     * son 0..n-1, y las hojas como están.
     */
    static Object aCliente(Object nodo) {
        if (!(nodo instanceof Map)) {
            return nodo;
        }
        Map<?, ?> hijos = (Map<?, ?>) nodo;
        boolean esLista = true;
        for (int i = 0; i < hijos.size() && esLista; i++) {
            esLista = hijos.containsKey(String.valueOf(i));
        }
        if (esLista) {
            ArrayList<Object> lista = new ArrayList<>();
            for (int i = 0; i < hijos.size(); i++) {
                lista.add(aCliente(hijos.get(String.valueOf(i))));
            }
            return lista;
        }
        HashMap<String, Object> mapa = new HashMap<>();
        for (Map.Entry<?, ?> hijo : hijos.entrySet()) {
            mapa.put((String) hijo.getKey(), aCliente(hijo.getValue()));
        }
        return mapa;
    }

    /** Como el cliente real, los listeners se llaman más tarde en el hilo principal. */
    static void enHiloPrincipal(Runnable tarea) {
        new Handler(Looper.getMainLooper()).post(tarea);
    }

}
