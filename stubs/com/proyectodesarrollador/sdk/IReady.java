// Stand-in for the ProyectoDesarrollador configuration SDK, which no registry serves.
package com.proyectodesarrollador.sdk;

public interface IReady {
    void onReady();
}
