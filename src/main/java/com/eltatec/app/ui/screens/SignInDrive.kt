/*
 * Suspends while Drive sign-in runs with the caller's context.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.DriveSync

suspend fun signInDrive(context: Context) {
            DriveSync.signIn(context)
}
