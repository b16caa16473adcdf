/*
 * Runs the share-cache upload and copies each (done, total) progress callback into shareProgress,
 * then passes the final stats to applyShareResult on the main thread.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import com.eltatec.app.data.OsmOverpassClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runShareCache(
    onShareCache: suspend ((Int, Int) -> Unit) -> OsmOverpassClient.BulkUploadStats,
    shareProgress: MutableState<Pair<Int, Int>?>,
    shareState: MutableState<OsmOverpassClient.BulkUploadStats?>,
) {
    // Suspends until the upload returns its stats, and progress updates arrive along the way.
    val stats = onShareCache { done, total ->
        shareProgress.value = Pair(done, total)
    }
    withContext(Dispatchers.Main) {
        applyShareResult(shareState, stats, shareProgress)
    }
}
