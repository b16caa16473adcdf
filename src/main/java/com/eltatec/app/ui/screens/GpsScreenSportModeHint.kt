/*
 * Turns each sport-mode hint event into a snackbar, and calls onSettings only when the user taps
 * its action.
 */
package com.eltatec.app.ui.screens

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import com.eltatec.app.data.AppSettings

/**
 * Collects sport-mode hint events. Each event shows a snackbar whose action
 * opens the settings.
 */
internal suspend fun collectSportModeHints(
    sportHintSnackbarHost: SnackbarHostState,
    onSettings: () -> Unit,
) {
    // Events are handled one at a time, because showSnackbar suspends until the snackbar is
    // dismissed or acted on.
    AppSettings.sportModeHintEvents.collect {
        Log.i("GpsScreen", "Sport mode hint received — showing snackbar")
        // A blank label falls back to the built-in French text, so the message is never empty.
        val msgTpl = AppSettings.labelOrBlank("sport_mode_hint_message").ifBlank {
            "Tu peux activer le profil altimétrique dans Paramètres → Affichage → Style du compteur → Sport."
        }
        val actionTpl = AppSettings.labelOrBlank("sport_mode_hint_action").ifBlank { "Ouvrir" }
        val action = sportHintSnackbarHost.showSnackbar(SnackbarMessage(msgTpl, actionTpl))
        // A dismissal or timeout returns Dismissed, which leaves the screen as it is.
        if (action == SnackbarResult.ActionPerformed) {
            Log.i("GpsScreen", "Sport mode hint action → Settings")
            onSettings()
        }
    }
}
