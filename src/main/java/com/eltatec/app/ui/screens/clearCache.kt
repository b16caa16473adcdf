/*
 * Runs the clear-cache callback on the caller's dispatcher, then reports the number of deleted
 * items through notifyCacheCleared on the main thread.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun clearCache(
    onClearCache: () -> Int,
    cacheMessage: MutableState<String>,
    refresh: MutableState<Int>,
) {
    val deleted = onClearCache()
    withContext(Dispatchers.Main) {
        notifyCacheCleared(deleted, cacheMessage, refresh)
    }
}
