/*
 * Stores the finished bulk-upload stats in UI state, then clears the progress pair so no share
 * shows as running.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import com.eltatec.app.data.OsmOverpassClient

fun applyShareResult(
    shareState: MutableState<OsmOverpassClient.BulkUploadStats?>,
    stats: OsmOverpassClient.BulkUploadStats,
    shareProgress: MutableState<Pair<Int, Int>?>,
) {
    shareState.value = stats
    shareProgress.value = null
}
