/*
 * Runs the supplied callback on the IO dispatcher and publishes its result as the produced state's
 * value.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProduceStateScope<Any?>.loadUsedMb(
    onCacheSize: () -> Any?,
) {
    value = withContext(Dispatchers.IO) { onCacheSize() }
}
