package com.eltatec.app.ui.screens

import android.content.Context
import android.util.Log
import com.eltatec.app.data.TripDatabase

/**
 * Comprueba si hay sesiones de circuito guardadas.
 * Devuelve false si falla la base de datos.
 */
internal suspend fun drawerProbe(context: Context): Boolean {
    // Any failure opening the database or running the query yields false, the same as having no
    // circuit sessions.
    return runCatching {
        TripDatabase.get(context).hasCircuitSessions()
    }.onFailure { e ->
        Log.w("GpsScreen.drawer", "hasCircuitSessions probe failed", e)
    }.getOrDefault(false)
}
