/*
 * Runs the watch companion install on the IO dispatcher, publishes its result, clears the
 * installing flag and, for two outcomes, increments the refresh counter.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.WearableConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun runWatchInstall(
    context: Context,
    cascadeState: MutableState<WearableConnection.CascadeResult?>,
    installing: MutableState<Boolean>,
    refresh: MutableState<Int>
) {
        val result = withContext(Dispatchers.IO) {
            WearableConnection.installCompanionCascade(context)
        }
        cascadeState.value = result
        // Cleared before the delay below, so the installing flag drops as soon as the install
        // attempt returns rather than 30 seconds later.
        installing.value = false
        when (result) {
            WearableConnection.CascadeResult.BLUETOOTH_OK -> refresh.value++
            WearableConnection.CascadeResult.URL_OPENED -> {
                // Give the user time to finish the install before refreshing
                delay(30_000)
                refresh.value++
            }
            else -> Unit
        }
}
