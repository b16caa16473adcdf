/*
 * Stops the trip through the first route that applies: demo mode, then the caller's onStop,
 * otherwise a STOP_TRIP command to the phone. The stopping flag is cleared afterwards in every
 * case.
 */
package com.eltatec.wear

internal suspend fun liveStatsStop(
    onStop: (() -> Unit)?,
    ctx: android.content.Context,
    stopping: androidx.compose.runtime.MutableState<Boolean>,
) {
    when {
        DemoMode.isActive() -> DemoMode.stop()
        onStop != null -> onStop()
        else -> WearCommandSender.send(ctx, WearCommandSender.Command.STOP_TRIP)
    }
    stopping.value = false
}
