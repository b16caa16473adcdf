/*
 * Shows the localized cache-cleared message with %d replaced by the deleted count, then increments
 * refresh so its readers see a new value.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import com.eltatec.app.data.AppSettings

fun notifyCacheCleared(
    count: Int,
    cacheMessage: MutableState<String>,
    refresh: MutableState<Int>,
) {
    cacheMessage.value = AppSettings.label("clear_cache_done").replace(
        "%d",
        count.toString()
    )
    refresh.value = refresh.value + 1
}
