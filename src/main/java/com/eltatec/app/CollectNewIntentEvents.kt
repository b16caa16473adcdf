/*
 * Turns new intents received by the activity into flags that show the history or nearby views.
 */
package com.eltatec.app

import android.content.Intent
import androidx.compose.runtime.MutableState

internal suspend fun MainActivity.collectNewIntentEvents(
    showHistoryDelegate: MutableState<Boolean>,
    showNearbyDelegate: MutableState<Boolean>
) {
    // A missing or false extra leaves its flag untouched, so this only ever sets flags to true,
    // and one intent may set both.
    newIntentEvents.collect { newIntent: Intent ->
        if (newIntent.getBooleanExtra("com.eltatec.app.OPEN_HISTORY", false)) showHistoryDelegate.value = true
        if (newIntent.getBooleanExtra("com.eltatec.app.EXTRA_OPEN_NEARBY",  false)) showNearbyDelegate.value = true
    }
}
