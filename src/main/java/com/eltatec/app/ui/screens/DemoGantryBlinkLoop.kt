/*
 * Drives the demo gantry overlay on a fixed timeline: it is shown after 2.5 s for 7 s, then hidden
 * for 11 s and shown for 7 s in an endless cycle until cancelled.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

internal suspend fun demoGantryBlinkLoop(
    mockOverlaysEnabled: Boolean,
    demoGantryVisible: MutableState<Boolean>,
) {
    if (!mockOverlaysEnabled) {
        setDemoGantryVisible(demoGantryVisible, false)
        return
    }
    delay(2500)
    setDemoGantryVisible(demoGantryVisible, true)
    delay(7000)
    while (true) {
        setDemoGantryVisible(demoGantryVisible, false)
        delay(11000)
        setDemoGantryVisible(demoGantryVisible, true)
        delay(7000)
    }
}
