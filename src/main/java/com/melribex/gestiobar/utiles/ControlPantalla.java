package com.melribex.gestiobar.utiles;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.melribex.gestiobar.InicioGestioBarActivity;
import com.melribex.gestiobar.R;
import com.melribex.gestiobar.modelo.DatosContextoApp;
import com.melribex.gestiobar.modelo.Pedido;
import com.melribex.gestiobar.modelo.Perfil;
import com.melribex.gestiobar.navegacion.CategoriasActivity;
import com.melribex.gestiobar.navegacion.DetallePedidoActivity;
import com.melribex.gestiobar.navegacion.EmpleadosActivity;
import com.melribex.gestiobar.navegacion.IdentificarBarActivity;
import com.melribex.gestiobar.navegacion.InicioEmpleadoActivity;
import com.melribex.gestiobar.navegacion.RegistroBarActivity;

/*
* Clase que incorpora los mecanismos comunes a todas las pantallas, por ejemplo la creación del
 menú o de las acciones con cuadros de diálogo, o mensajes toast, entre otros.
* */
public abstract class ControlPantalla {

    //    Definición de constantes
        public static final String DESDE_REGISTRO = "DESDE_REGISTRO";
        public static final String DESDE_IDENTIFICAR = "DESDE_IDENTIFICAR";

    // Método para arrancar una nueva actividad.
    public static void startActivity(AppCompatActivity activity, Intent intent) {
        activity.startActivity(intent);
    }

    // Método para arrancar una nueva actividad en modo "clear top" y finalizar la actual.
    // Básicamente es el Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP, y el finish()
    public static void startAndDelActivity(AppCompatActivity activity, Intent intent) {
        // CLEAR_TOP with SINGLE_TOP means that if the target screen is already in the back stack,
        // the screens above it are removed and that instance is reused through onNewIntent instead
        // of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // The calling screen is finished as well, so Back never returns to it, even when the
        // target was not already in the stack.
        activity.finish();
    }

    // Método para mostrar un mensaje con el ID del bar activo
    public static void mostrarID(final AppCompatActivity activity){

        // Creamos el pop-up con el mensaje.
        new AlertDialog.Builder(activity)
                .setTitle("Identificador del establecimiento")
                .setMessage("El id del establecimiento es: " + DatosContextoApp.getBar().getIdBar())

                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Copiar al portapapeles", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The id is copied while the dialog is still open, and the dialog is
                        // closed afterwards.
                        copiarId(activity);
                        dialog.cancel();
                    }
                })
                .show();

    }

    // Método que añade al portapapeles el ID del bar activo.
    public static void copiarId(AppCompatActivity activity){
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copy text", DatosContextoApp.getBar().getIdBar());

        // getSystemService may return null. The copy and its confirmation toast happen only when
        // both objects exist, so no message appears if nothing was copied.
        if(clip!=null && clipboard!=null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, "ID copiado al portapapeles", Toast.LENGTH_LONG).show();
        }

    }

    // Método utilizado por todas las pantallas para controlar el menú.
    public static void mostrarMenu(final AppCompatActivity activity, Menu menu){


        // Item ids follow insertion order, and each added option increments this counter. For
        // example, a profile 1 user with two profiles gets ids 0, 1 and 2, and the delete option
        // gets id 3.
        int posicionOpcionesMenu = 0; // Utilizado para la incorporación de las opciones de menú.

        // Encendido y apagado de las opciones del menú en función del perfil en uso.
        if (DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR) {
            MenuItem menuItem = menu.add(0,posicionOpcionesMenu,Menu.NONE, "Mostrar ID");
            posicionOpcionesMenu++;
            // Establecemos el controlador de eventos para los clicks en las opciones del menú, con el consiguiente cambio a la pantalla correspondiente.
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    mostrarID(activity);
                    // Returning false does not consume the click, so the activity's own
                    // onOptionsItemSelected still receives it.
                    return false;
                }
            });
        }
        if ((DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR)){
            MenuItem menuItem = menu.add(0,posicionOpcionesMenu,Menu.NONE, "Empleados");
            posicionOpcionesMenu++;
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(activity, EmpleadosActivity.class);
                    startActivity(activity,intent);
                    return false;
                }
            });
        }
        // A profile switch is offered only when the employee has more than one profile. A current
        // profile other than 0 or 1 gets no switch option.
        if ((DatosContextoApp.getDatosEmpleado().getPerfiles().size()> 1)){
            // Con más de un perfil asignado se ofrece el cambio al perfil que no está en uso.
            if ((DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.GESTOR)) {
                MenuItem menuItem = menu.add(0,posicionOpcionesMenu,Menu.NONE, "Cambiar al perfil Empleado");
                posicionOpcionesMenu++;
                // Establecemos el controlador de eventos para los clicks en las opciones del menú, con el consiguiente cambio a la pantalla correspondiente.
                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The profile is changed before the new screen starts, so that screen and
                        // every menu built afterwards already see profile 0.
                        DatosContextoApp.getDatosEmpleado().setPerfil(Perfil.EMPLEADO); // Cambiamos el perfil a Empleado.
                        Intent intent = new Intent(activity, InicioEmpleadoActivity.class);
                        // Utilizamos el flag Intent.FLAG_ACTIVITY_CLEAR_TASK para eliminar todas las tasks del stack de la app.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(activity.getString(R.string.ID_PERFIL_SELECCIONADO), Perfil.EMPLEADO); // Pasamos el perfil seleccionado por el intent.
                        startActivity(activity,intent); // Arrancamos la actividad.
                        return false;
                    }
                });
            } else {
                if ((DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.EMPLEADO)) {
                    MenuItem menuItem = menu.add(0,posicionOpcionesMenu,Menu.NONE, "Cambiar al perfil Gestor");
                    posicionOpcionesMenu++;
                    // Establecemos el controlador de eventos para los clicks en las opciones del menú, con el consiguiente cambio a la pantalla correspondiente.
                    menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The profile must be set before the task is cleared and
                            // CategoriasActivity starts, so the rebuilt menus offer the manager
                            // options.
                            DatosContextoApp.getDatosEmpleado().setPerfil(Perfil.GESTOR); // Cambiamos el perfil a Gestor.
                            Intent intent = new Intent(activity, CategoriasActivity.class);
                            // Utilizamos el flag Intent.FLAG_ACTIVITY_CLEAR_TASK para eliminar todas las tasks del stack de la app.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(activity.getString(R.string.ID_PERFIL_SELECCIONADO), Perfil.GESTOR); // Pasamos el perfil seleccionado por el intent.
                            startActivity(activity,intent); // Arrancamos la actividad.
                            return false;
                        }
                    });
                }
            }
        }
        // The current order is shown only to profile 0, and only when it already holds at least
        // one product. An empty order hides the option.
        if ((DatosContextoApp.getDatosEmpleado().getPerfil() == Perfil.EMPLEADO) && (DatosContextoApp.getPedidoEnCurso().getProductos().size() > 0)) {
            MenuItem menuItem = menu.add(0,posicionOpcionesMenu,Menu.NONE, "Mostrar pedido en curso");
            posicionOpcionesMenu++;
            // Establecemos el controlador de eventos para los clicks en las opciones del menú, con el consiguiente cambio a la pantalla correspondiente.
            menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent intent = new Intent(activity, DetallePedidoActivity.class);
                    intent.putExtra(Pedido.PEDIDO_EN_CURSO, true);
                    startActivity(activity,intent);
                    return false;
                }
            });
        }

        // This option is added for every profile and always takes the last id.
        MenuItem menuItem = menu.add(0,posicionOpcionesMenu,Menu.NONE, "Borrar datos del dispositivo");

        // Se muestra siempre.
        // Establecemos el controlador de eventos para los clicks en las opciones del menú, con el consiguiente cambio a la pantalla correspondiente.
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new AlertDialog.Builder(activity)
                        .setTitle("Va a proceder a eliminar los datos de GestioBar registrados en el dispositivo")
                        .setMessage("¿Está seguro?")
                        .setPositiveButton("Sí, borrar los datos de GestioBar", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Procedemos al borrado de los datos de GestioBar almacenados en el dispositivo.
                                DatosContextoApp.borraFicheroConfiguracion(activity); // Borramos el fichero de configuración.
                                Intent intent = new Intent(activity, InicioGestioBarActivity.class);
                                // Utilizamos el flag Intent.FLAG_ACTIVITY_CLEAR_TASK para eliminar todas las tasks del stack de la app.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(activity.getString(R.string.ID_PERFIL_SELECCIONADO), Perfil.GESTOR); // Pasamos el perfil por el intent.
                                startActivity(activity,intent); // Arrancamos la actividad.
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .show();

                return false;
            }
        });
    }

    // Método para mostrar las opciones de inicio de GestioBar cuando no se detecta establecimiento registrado.
    public static void mostrarOpcionesInicio(final AppCompatActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No se ha detectado establecimiento registrado")
                .setMessage("¿Qué desea hacer?")
                .setPositiveButton("Registrar nuevo establecimiento\n(Le otorgará credenciales de gestor)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // startAndDelActivity finishes the current screen, so Back from
                        // registration does not return to this choice.
                        startAndDelActivity(activity, new Intent(activity, RegistroBarActivity.class));
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Identificar un establecimiento existente (le otorgará credenciales de empleado)", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Identifying an existing establishment grants employee credentials, while
                        // registering a new one grants manager credentials.
                        startAndDelActivity(activity, new Intent(activity, IdentificarBarActivity.class));
                        dialog.cancel();
                    }
                })
                .show();
    }

    // Método para determinar si la orientación del dispositivo es vertical.
    public static boolean esOrientacionVertical(final AppCompatActivity activity) {
        int orientacion =  activity.getResources().getConfiguration().orientation;
        // Only portrait counts as vertical. Landscape and any undefined orientation return false.
        return orientacion == Configuration.ORIENTATION_PORTRAIT;
    }

    // Método para confirmar la salida de la aplicación.
    public static void logOut(final AppCompatActivity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Salir de GestioBar")
                .setMessage("¿Está seguro?")
                .setPositiveButton("Salir de la aplicación", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // finish() closes only this activity. Other activities in the task are
                        // left as they are.
                        activity.finish();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .show();
    }

}
