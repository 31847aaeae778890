/*
 * Reads and writes the app's data in the Firebase Realtime Database, where everything hangs under
 * a per-bar node "Bar/<idBar>" (categories, their products, employees and orders). Each load
 * method clears a shared static list, runs one single-value query, rebuilds the list from the raw
 * maps in the snapshot and then calls back into the requesting activity (usually setUpView) so it
 * can render. The add methods first take a push key from the collection node, store it in the
 * model object, write the object under that key, and on success move to the next screen. Most
 * paths depend on DatosContextoApp already holding the current bar, and some also on the current
 * employee.
 */
package com.melribex.gestiobar.firebase;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.melribex.gestiobar.InicioGestioBarActivity;
import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.Bar;
import com.melribex.gestiobar.modelo.Categoria;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.DatosEmpleado;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.modelo.Producto;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.DetalleCategoriaActivity;
import com.melribex.gestiobar.navegacion.DetallePedidoActivity;
import com.melribex.gestiobar.navegacion.DetalleProductoActivity;
import com.melribex.gestiobar.navegacion.EmpleadosActivity;
import com.melribex.gestiobar.navegacion.IdentificarBarActivity;
import com.melribex.gestiobar.navegacion.InicioEmpleadoActivity;
import com.melribex.gestiobar.navegacion.PedidosActivity;
import com.melribex.gestiobar.navegacion.ProductosActivity;
import com.melribex.gestiobar.navegacion.RegistroBarActivity;
import com.melribex.gestiobar.navegacion.RegistroEmpleadoActivity;
import com.melribex.gestiobar.utiles.ControlPantalla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Only static members are used; it is declared abstract but is never instantiated, and its lists
 * act as an app-wide cache shared between screens.
 */
public abstract class GestioFirebase {

    private static final String TAG = "GestioFirebase";
    /**
     * Assigned only by setupFirebaseInfo, so checkCurrentUser needs that call to have run first or
     * it hits a null reference.
     */
    private static FirebaseAuth mAuth;
    /**
     * Scratch reference that every method overwrites before use; the callbacks never read it, so
     * overlapping calls don't disturb one another.
     */
    private static DatabaseReference mDataBase;

    //Campos relacionados en la tabla Category
    public static final String CATEGORIAS = "CATEGORIAS";
    public static final String ID_CATEGORIA = "idCategoria";
    public static final String DESC_CATEGORIA = "descCategoria";

    //Campos relacionados en la tabla Producto
    public static final String PRODUCTOS = "productos";
    public static final String ID_PRODUCTO = "idProducto";
    public static final String DESC_PRODUCTO = "descProducto";
    public static final String NUM_IMPORTE = "numImporte";

    //Campos relacionados con los Pedidos
    public static final String PEDIDOS = "PEDIDOS";
    public static final String IMPORTE_TOTAL = "importeTotal";
    public static final String ESTADO_PEDIDO = "estadoPedido";

    //Campos relacionados con los empleados
    public static final String EMPLEADOS = "EMPLEADOS";
    public static final String ID_EMPLEADO = "idEmpleado";
    public static final String DESC_EMPLEADO = "descEmpleado";
    public static final String PERFILES = "perfiles";
    public static final String ID_PERFIL = "idPerfil";
    public static final String DESC_PERFIL = "descPerfil";
    public static final String PERFIL = "perfil";

    public static final String ES_ACTIVO = "activo";


    /**
     * Filled by cargaCategoriaList and read by existeCategoria and getCategoriaList; between the
     * clear and the callback it is empty.
     */
    public static List<Categoria> categoriaList = new ArrayList<>();
    public static HashMap<Integer, List<Producto>> categoriasBar;
    /**
     * Shared by cargaProductoList and cargaProductosPedidoPorId; each clears it, so the list holds
     * whatever the most recent of the two loaded.
     */
    public static List<Producto> productoList = new ArrayList<>();
    public static List<DatosEmpleado> empleadoList = new ArrayList<>();
    /**
     * Holds only the orders of the employee last queried by cargaPedidosEmpleado.
     */
    public static List<Pedido> pedidoList = new ArrayList<>();

    /**
     * Loads every category of the current bar into categoriaList and then calls
     * activity.setUpView; the list is cleared at once, so until the callback fires readers see it
     * empty.
     */
    public static void cargaCategoriaList(final CategoriasActivity activity) {
        categoriaList.clear();
        // Path example: for bar id "b1" this points at "Bar/b1/CATEGORIAS", whose children are
        // keyed by the push ids created in addCategoria.
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/CATEGORIAS");
        mDataBase.orderByChild(DESC_CATEGORIA).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A bar with no categories yields a null value; the list stays empty but setUpView
                // still runs so the screen shows an empty state.
                if ((dataSnapshot.getValue()) != null) {
                    HashMap mapCategorias = (HashMap) dataSnapshot.getValue();
                    Iterator itMapCategorias = mapCategorias.entrySet().iterator();
                    while (itMapCategorias.hasNext()) {
                        Map.Entry categoria = (Map.Entry) itMapCategorias.next();
                        String idCategoria = (String) categoria.getKey();
                        HashMap datosCategoria = (HashMap) categoria.getValue();
                        String descCategoria = (String) datosCategoria.get(DESC_CATEGORIA);
                        // Stays null when the stored category has no "activo" field, since the
                        // Boolean is not unboxed here.
                        Boolean activo = (Boolean) datosCategoria.get(GestioFirebase.ES_ACTIVO);
                        // Products are not loaded here; each category starts with its own empty
                        // list and cargaProductoList fills products per category on demand.
                        List<Producto> productos = new ArrayList<>();
                        categoriaList.add(new Categoria(idCategoria, descCategoria, activo, productos));
                    }
                    // El HashMap pierde el orden de la consulta: se ordena la lista por la descripción.
                    Collections.sort(categoriaList, new Comparator<Categoria>() {
                        @Override
                        public int compare(Categoria c1, Categoria c2) {
                            // String.compareTo is case-sensitive and compares UTF-16 code units,
                            // so "Zumo" ('Z' = 90) sorts before "agua" ('a' = 97); a null
                            // description would throw here.
                            return c1.getDescCategoria().compareTo(c2.getDescCategoria());
                        }
                    });
                }
                // Called after the sort so the view always receives the ordered list.
                activity.setUpView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation only a log line is written and setUpView is not called, so the
                // screen keeps whatever it showed before.
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }

    /**
     * Checks that a bar with the typed id exists; on a match it stores the bar on the device and
     * opens employee registration, otherwise it restores the form and shows an error on the id
     * field.
     */
    public static void chequearIdBar(final String idBar, final IdentificarBarActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + idBar);
        mDataBase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if ((dataSnapshot.getValue()) != null) {
                    // Only the "nombreBar" child is read from the bar node, whose value is a map;
                    // if that child is missing the bar is built with a null name.
                    String nombreBar = (String) ((HashMap) dataSnapshot.getValue()).get("nombreBar");
                    Bar bar = new Bar(idBar, nombreBar);
                    DatosContextoApp.registrarBarEnDispositivo(activity, bar);
                    Intent intent = new Intent(activity, RegistroEmpleadoActivity.class);
                    // The DESDE_IDENTIFICAR extra tells RegistroEmpleadoActivity it was reached by
                    // identifying an existing bar, as opposed to DESDE_REGISTRO set in addBar.
                    intent.putExtra(ControlPantalla.DESDE_IDENTIFICAR, true);
                    ControlPantalla.startAndDelActivity(activity, intent);
                } else {
                    // Hides the progress bar and shows the form again, since the activity hid the
                    // form while the lookup was running.
                    activity.mProgressBar.setVisibility(View.INVISIBLE);
                    activity.cuerpoIdentificarBar.setVisibility(View.VISIBLE);
                    activity.mIdBar.setError("El ID introducido no corresponde a ningún establecimiento registrado en GestioBar");
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }

    /**
     * Returns the live shared list, not a copy, so callers see later reloads and can change the
     * cache.
     */
    public static List<Categoria> getCategoriaList() {
        return categoriaList;
    }

    public static List<DatosEmpleado> getEmpleadoList() { return empleadoList;
    }

    /**
     * Loads the products of the category whose id is in activity.id_categoria, using the same
     * clear, fill, sort and setUpView sequence as cargaCategoriaList.
     */
    public static void cargaProductoList(final ProductosActivity activity) {
        productoList.clear();
        // Example: bar "b1" and category "c7" give "Bar/b1/CATEGORIAS/c7/productos", the same node
        // addProducto writes to.
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/CATEGORIAS/" + activity.id_categoria + "/productos");
        mDataBase.orderByChild(DESC_PRODUCTO).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if ((dataSnapshot.getValue()) != null) {
                    HashMap mapProductos = (HashMap) dataSnapshot.getValue();
                    Iterator itMapProductos = mapProductos.entrySet().iterator();
                    while (itMapProductos.hasNext()) {
                        Map.Entry producto = (Map.Entry) itMapProductos.next();
                        String idProducto = (String) producto.getKey();
                        HashMap datosProducto = (HashMap) producto.getValue();
                        // Read through Number because the database returns a whole amount such as
                        // 2 as a Long and 2.5 as a Double; casting straight to Float would fail in
                        // both cases.
                        Float numImporte = ((Number) datosProducto.get(NUM_IMPORTE)).floatValue();
                        Boolean activo = (Boolean) datosProducto.get(GestioFirebase.ES_ACTIVO);
                        String descProducto = (String) datosProducto.get(DESC_PRODUCTO);
                        // The category id is read from the product's own stored fields, not from
                        // the path used for the query.
                        String idCategoria = (String) datosProducto.get(ID_CATEGORIA);
                        productoList.add(new Producto(idProducto, descProducto, numImporte, activo, idCategoria));
                    }
                    // El HashMap pierde el orden de la consulta: se ordena la lista por la descripción.
                    Collections.sort(productoList, new Comparator<Producto>() {
                        @Override
                        public int compare(Producto p1, Producto p2) {
                            // Same case-sensitive ordering as for categories, applied to the
                            // public descProducto field.
                            return p1.descProducto.compareTo(p2.descProducto);
                        }
                    });
                }
                activity.setUpView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }


    /**
     * Loads the bar's employees into empleadoList, sorted by name, and then calls
     * activity.setUpView.
     */
    public static void cargaEmpleadosList(final EmpleadosActivity activity) {
        empleadoList.clear();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.EMPLEADOS);
        mDataBase.orderByChild(DESC_EMPLEADO).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if ((dataSnapshot.getValue()) != null) {
                    HashMap mapEmpleados = (HashMap) dataSnapshot.getValue();
                    Iterator itMapEmpleados = mapEmpleados.entrySet().iterator();
                    while (itMapEmpleados.hasNext()) {
                        Map.Entry empleado = (Map.Entry) itMapEmpleados.next();
                        String idEmpleado = (String) empleado.getKey();
                        HashMap datosEmpleado = (HashMap) empleado.getValue();
                        String descEmpleado = (String) datosEmpleado.get(GestioFirebase.DESC_EMPLEADO);
                        // The "perfil" field must be present and stored as a whole number, or the
                        // Long cast or unboxing throws and the list is not finished.
                        int idPerfil = ((Long) datosEmpleado.get(PERFIL)).intValue();
                        Boolean activo = (Boolean) datosEmpleado.get(GestioFirebase.ES_ACTIVO);
                        // Each list entry keeps only the id and the name; the profile and active
                        // values read above are not passed on.
                        empleadoList.add(new DatosEmpleado(idEmpleado, descEmpleado));
                    }
                    // El HashMap pierde el orden de la consulta: se ordena la lista por la descripción.
                    Collections.sort(empleadoList, new Comparator<DatosEmpleado>() {
                        @Override
                        public int compare(DatosEmpleado e1, DatosEmpleado e2) {
                            return e1.getDescEmpleado().compareTo(e2.getDescEmpleado());
                        }
                    });
                }
                activity.setUpView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }

    /**
     * Adds to the current employee held in DatosContextoApp the profiles stored under
     * "Bar/<idBar>/EMPLEADOS/<idEmpleado>/perfiles", then signals the activity through
     * informacionCargada.
     */
    public static void cargaPerfilesUsuario(final InicioGestioBarActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.EMPLEADOS + "/" + DatosContextoApp.getDatosEmpleado().getIdEmpleado() + "/" + GestioFirebase.PERFILES);
        mDataBase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if ((dataSnapshot.getValue()) != null) {
                    // The Realtime Database returns children keyed 0, 1, 2… as a List, so profiles
                    // have to be stored in that array form; a node with other keys comes back as a
                    // map and this cast throws.
                    ArrayList lPerfiles = (ArrayList) dataSnapshot.getValue();
                    for (Object p : lPerfiles){
                        HashMap datoPerfil = (HashMap) p;
                        int idPerfil = ((Long) datoPerfil.get(ID_PERFIL)).intValue();
                        String descPerfil = (String) datoPerfil.get(DESC_PERFIL);
                        // Casting the Object straight to boolean unboxes it, so each profile needs
                        // an "activo" value or a NullPointerException is thrown.
                        boolean activo = (boolean)  datoPerfil.get(ES_ACTIVO);
                        Perfil perfil = new Perfil(idPerfil, descPerfil, activo);
                        // Profiles are appended to the employee already in context; nothing is
                        // cleared first, so a second call adds the same profiles again.
                        DatosContextoApp.getDatosEmpleado().addPerfil(perfil);
                    }
                }
                // Runs even when the employee has no profiles, so the start screen always goes on
                // after the lookup.
                activity.informacionCargada();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }


    /**
     * Loads into pedidoList the orders whose idEmpleado equals activity.idEmpleado, then calls
     * setUpView.
     */
    public static void cargaPedidosEmpleado(final PedidosActivity activity) {
        pedidoList.clear();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.PEDIDOS);
        // The orderByChild/equalTo pair filters on the server, so only that employee's orders are
        // downloaded; an id with no orders gives a null value and an empty list.
        mDataBase.orderByChild(ID_EMPLEADO).equalTo(activity.idEmpleado).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if ((dataSnapshot.getValue()) != null) {
                    HashMap mapPedidos = (HashMap) dataSnapshot.getValue();
                    Iterator itMapPedidos = mapPedidos.entrySet().iterator();
                    while (itMapPedidos.hasNext()) {
                        Map.Entry pedido = (Map.Entry) itMapPedidos.next();
                        String idPedido = (String) pedido.getKey();
                        HashMap datosPedido = (HashMap) pedido.getValue();
                        // Number is used for the same reason as the product amount: a whole total
                        // arrives as a Long, a decimal one as a Double.
                        Float importeTotal = ((Number) datosPedido.get(IMPORTE_TOTAL)).floatValue();
                        // The order state must be stored as a whole number; the direct Long cast
                        // throws for any other type.
                        int estadoPedido = ((Long) datosPedido.get(ESTADO_PEDIDO)).intValue();
                        // The product list is left null here; the list screen only needs id, state
                        // and total, and products are fetched per order by
                        // cargaProductosPedidoPorId.
                        Pedido p = new Pedido(idPedido, null, estadoPedido);
                        p.setImporteTotal(importeTotal);
                        // Unlike the other loads this list is not sorted, so it follows the
                        // HashMap's iteration order.
                        pedidoList.add(p);
                    }
                }
                activity.setUpView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }


    /**
     * Rebuilds the products of one saved order from "Bar/<idBar>/PEDIDOS/<idPedido>/productos" and
     * stores the result on the activity as a closed order before calling setUpView.
     */
    public static void cargaProductosPedidoPorId(final DetallePedidoActivity activity, final String idPedido) {
        productoList.clear();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/PEDIDOS/" + idPedido + "/" + GestioFirebase.PRODUCTOS);
        mDataBase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if ((dataSnapshot.getValue()) != null) {
                    // The products are written by addPedido as part of the Pedido object and come
                    // back here as a List of maps.
                    ArrayList lProductos = (ArrayList) dataSnapshot.getValue();
                    for (Object p : lProductos) {
                        HashMap datoProducto = (HashMap) p;
                        String idProducto = (String) datoProducto.get(ID_PRODUCTO);
                        String descProducto = (String) datoProducto.get(DESC_PRODUCTO);
                        String idCategoria = (String) datoProducto.get(ID_CATEGORIA);
                        // As with profiles, a missing "activo" value throws on unboxing.
                        boolean activo = (boolean) datoProducto.get(ES_ACTIVO);
                        Float numImporte = ((Number) datoProducto.get(NUM_IMPORTE)).floatValue();
                        Producto prod = new Producto(idProducto, descProducto, numImporte, activo, idCategoria);
                        productoList.add(prod);
                    }
                    // The shared productoList itself is passed in and the state is set to
                    // PEDIDO_CERRADO regardless of what is stored; if the node is empty
                    // activity.pedido keeps its previous value.
                    activity.pedido = new Pedido(idPedido, productoList, Pedido.PEDIDO_CERRADO);
                }
                activity.setUpView();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e(getClass().getCanonicalName(), databaseError.getMessage());
            }
        });
    }


    /**
     * Signs in to Firebase Authentication with a fixed email and password before any data is
     * loaded; only on success does it call activity.cargarInformacionAcceso, which continues the
     * start-up.
     */
    public static void setupFirebaseInfo(final InicioGestioBarActivity activity) {
        mAuth = FirebaseAuth.getInstance();
        mAuth.signInWithEmailAndPassword("usuario@gestion.example", "PASSWORD_PLACEHOLDER")
                .addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithEmail:success");
                            // The returned user is not stored; the call only reads the session
                            // that signInWithEmailAndPassword just set up.
                            mAuth.getCurrentUser();

                            //Obtenemos los datos principales desde Firebase
                            activity.cargarInformacionAcceso();

                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithEmail:failure", task.getException());
                            // On failure the user only sees a short toast and the start-up stops
                            // here, since cargarInformacionAcceso is not called.
                            Toast.makeText(activity, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Depends on setupFirebaseInfo having set mAuth; the returned user is discarded.
     */
    public static void checkCurrentUser(){
        mAuth.getCurrentUser();
    }

    /**
     * Returns the live list filled by cargaPedidosEmpleado, not a copy.
     */
    public static List<Pedido> getPedidosCargadosEmpleado() { return pedidoList;
    }

    public static List<Producto> getProductoList() {
        return productoList;
    }

    /**
     * Creates a product under the given category and, once the write succeeds, reopens the product
     * list of that category.
     */
    public static void addProducto(String id_categoria, Producto producto, final DetalleProductoActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/CATEGORIAS/" + id_categoria + "/productos");
        // push().getKey() only creates a unique, time-ordered key on the client; nothing is
        // written until setValue below.
        String idProducto = mDataBase.push().getKey();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/CATEGORIAS/" + id_categoria + "/productos/" + idProducto);
        // The id is set on the object before setValue so it is saved inside the node as well as
        // used as its key.
        producto.setIdProducto(idProducto);
        // setValue serialises the Producto through its getters and public fields; on error it only
        // logs and the user stays on the detail screen.
        mDataBase.setValue(producto, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e(getClass().getCanonicalName(), databaseError.getMessage());
                } else {
                    Intent intent = new Intent(activity, ProductosActivity.class);
                    // The category passed on comes from activity.id_categoria, not from the
                    // id_categoria argument used for the write path.
                    intent.putExtra(activity.getString(R.string.ID_CATEGORIA), activity.id_categoria);
                    ControlPantalla.startAndDelActivity(activity, intent);
                }
            }
        });
    }

    /**
     * Creates a category under the current bar with a fresh push key and, on success, returns to
     * the category list.
     */
    public static void addCategoria(Categoria categoria, final DetalleCategoriaActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.CATEGORIAS);
        String idCategoria = mDataBase.push().getKey();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.CATEGORIAS + "/" + idCategoria);
        categoria.setIdCategoria(idCategoria);
        mDataBase.setValue(categoria, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e(getClass().getCanonicalName(), databaseError.getMessage());
                } else {
                    ControlPantalla.startAndDelActivity(activity,
                            new Intent(activity, CategoriasActivity.class));
                }
            }
        });
    }

    /**
     * Registers a new bar at the root "Bar" node; this is the only write that does not need a bar
     * in DatosContextoApp, because it creates one.
     */
    public static void addBar(final Bar bar, final RegistroBarActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar");
        // The push key becomes the bar id, which later prefixes every other path for this bar.
        String idBar = mDataBase.push().getKey();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + idBar);
        bar.setIdBar(idBar);
        mDataBase.setValue(bar, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e(getClass().getCanonicalName(), databaseError.getMessage());
                } else {
                    // The bar is saved on the device only after the server confirms the write, so
                    // the device never holds an id with no bar node behind it.
                    DatosContextoApp.registrarBarEnDispositivo(activity, bar);
                    Intent intent = new Intent(activity, RegistroEmpleadoActivity.class);
                    intent.putExtra(ControlPantalla.DESDE_REGISTRO, true);
                    ControlPantalla.startAndDelActivity(activity, intent);
                }
            }
        });
    }

    /**
     * Adds an employee to the current bar, then saves it on the device and opens the start screen.
     */
    public static void addEmpleado(final DatosEmpleado datosEmpleado, final RegistroEmpleadoActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/EMPLEADOS");
        String idEmpleado = mDataBase.push().getKey();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.EMPLEADOS + "/" + idEmpleado);
        datosEmpleado.setIdEmpleado(idEmpleado);
        mDataBase.setValue(datosEmpleado, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e(getClass().getCanonicalName(), databaseError.getMessage());
                } else {
                    // datosEmpleado already carries the new id at this point, because
                    // setIdEmpleado ran before the write.
                    DatosContextoApp.registrarEmpleadoEnDispositivo(activity, datosEmpleado);
                    ControlPantalla.startAndDelActivity(activity,
                            new Intent(activity, InicioGestioBarActivity.class));
                }
            }
        });
    }

    /**
     * Saves a new order for the current bar, stamped with the logged-in employee's id, then clears
     * the in-progress order and goes back to the employee's start screen.
     */
    public static void addPedido(final Pedido pedido, final DetallePedidoActivity activity) {
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.PEDIDOS);
        String idPedido = mDataBase.push().getKey();
        mDataBase = FirebaseDatabase.getInstance().getReference().child("Bar/" + DatosContextoApp.getBar().getIdBar() + "/" + GestioFirebase.PEDIDOS + "/" + idPedido);
        // This field is what cargaPedidosEmpleado filters on with equalTo, so an order saved
        // without it never appears in any employee's list.
        pedido.setIdEmpleado(DatosContextoApp.getDatosEmpleado().getIdEmpleado());
        pedido.setIdPedido(idPedido);
        mDataBase.setValue(pedido, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Log.e(getClass().getCanonicalName(), databaseError.getMessage());
                } else {
                    // The pending order is cleared only after a successful write; on error it
                    // stays in context and the user is still on the detail screen.
                    DatosContextoApp.limpiarPedidoEnCurso();
                    Intent intent = new Intent(activity, InicioEmpleadoActivity.class);
                    ControlPantalla.startAndDelActivity(activity, intent);
                }
            }
        });
    }

    /**
     * Checks names only against the categories last loaded by cargaCategoriaList, with exact,
     * case-sensitive equality; with an empty or unloaded list it returns false.
     */
    public static boolean existeCategoria(String nombreCategoria) {
        boolean existe = false;
        for (Categoria categoria : categoriaList) {
            if (categoria.descCategoria.equals(nombreCategoria)) {
                existe = true;
                break;
            }
        }
        return existe;
    }

    /**
     * Compares against whatever productoList currently holds, also with exact case-sensitive
     * equality; the id_categoria argument is not used in the search.
     */
    public static boolean existeProducto(String id_categoria, String nombreProducto) {
        boolean existe = false;
        for (Producto producto : productoList) {
            if (producto.descProducto.equals(nombreProducto)) {
                existe = true;
                break;
            }
        }
        return existe;
    }
}
