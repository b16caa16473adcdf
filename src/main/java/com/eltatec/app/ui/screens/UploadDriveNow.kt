/*
 * Runs an immediate Drive upload with the application context, not the caller's.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.DriveSync

suspend fun uploadDriveNow(context: Context) {
            DriveSync.uploadNow(context.applicationContext)
}
