package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.DriveSync

private suspend fun runDriveDiagnostic(context: Context, driveDiagnosticText: MutableState<String>) {
            // Suspends until the diagnostic finishes; its text then replaces any earlier result.
            val text = DriveSync.runDiagnostic(context.applicationContext)
            driveDiagnosticText.value = text
}
