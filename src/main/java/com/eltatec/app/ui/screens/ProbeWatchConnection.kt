/*
 * Probes the watch connection and turns any thrown exception into a null result.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.WearableConnection

internal suspend fun probeWatchConnection(context: Context): WearableConnection.State? {
    return runCatching { WearableConnection.probe(context) }.getOrNull()
}
