/*
 * Starts a Drive restore through DriveSync, passing the application context instead of the
 * activity.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.DriveSync

suspend fun restoreDrive(activity: Context) {
    val applicationContext = activity.applicationContext
    val driveSync = DriveSync
    driveSync.restoreNow(applicationContext)
}
