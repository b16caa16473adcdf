/*
 * Shows a running message in the given state, then replaces it with the text that the Drive
 * diagnostic returns.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriveSync

suspend fun runDriveDiagnostic(activity: Context, driveDiagnosticText: MutableState<String>) {
    val appSettings = AppSettings
    val labelOrBlank = appSettings.labelOrBlank("cloud_sync_diag_running")
    // A blank label falls back to the built-in French running text.
    driveDiagnosticText.value = if (labelOrBlank.isBlank()) "Test en cours…" else labelOrBlank
    val applicationContext = activity.applicationContext
    val driveSync = DriveSync
    driveDiagnosticText.value = driveSync.runDiagnostic(applicationContext)
}
