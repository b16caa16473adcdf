/*
 * Fills a produceState value with the cache tile count, which is read on the IO dispatcher.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ProduceStateScope<Int>.loadCacheTileCount(onCacheTileCount: () -> Int) {
    value = withContext(Dispatchers.IO) { cacheTileCount(onCacheTileCount) }
}
