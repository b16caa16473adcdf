package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import com.eltatec.app.engine.LapDetector
import kotlinx.coroutines.delay

/**
 * Live ticking timer that runs ONLY while a lap is COUNTING, polling the
 * current lap duration every 100 ms until the coroutine is cancelled.
 *
 * Idle state snaps `liveMs` back to 0 immediately.
 */
internal suspend fun liveTimerLoop(
    lapDetector: LapDetector,
    lapState: MutableState<LapDetector.State>,
    liveMs: MutableState<Long>,
) {
    // Any status other than COUNTING zeroes the display once and returns without looping.
    if (lapStateOf(lapState).status != LapDetector.Status.COUNTING) {
        // Idle: snap back to 0.
        setLiveMs(liveMs, 0L)
        return
    }
    // This loop ends only through cancellation, which delay() raises.
    while (true) {
        setLiveMs(liveMs, lapDetector.currentLapDurationMs())
        // 100 ms gives about ten display updates per second.
        delay(100)
    }
}
