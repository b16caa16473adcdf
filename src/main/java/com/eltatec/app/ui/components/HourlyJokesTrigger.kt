package com.eltatec.app.ui.components

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.jokes.HourlyJokeManager
import com.eltatec.app.engine.GpsRenderState
import kotlinx.coroutines.delay

/**
 * Trigger invisibile che attiva il sistema di battute orarie.
 * Monta un polling loop ogni 60s che chiama HourlyJokeManager.tryFireNow().
 * Al dispose rilascia HourlyJokeManager.
 */
@Composable
fun HourlyJokesTrigger(state: GpsRenderState) {
    val context = LocalContext.current
    // Checked on every recomposition: when disabled, neither effect is entered, so there is no
    // polling and no release.
    if (!AppSettings.hourlyJokesEnabled) return
    // The loop below outlives recompositions: it reads the latest speed, not the first one.
    val speedKmh by rememberUpdatedState(state.speedKmh)

    // Polling loop: 60s cadence
    LaunchedEffect(Unit) {
        Log.i("HourlyJokesTrigger", "polling loop started")
        var lastMs = System.currentTimeMillis()
        // Runs until the effect leaves composition, which cancels the delay.
        while (true) {
            delay(60_000L)
            // The interval is measured rather than assumed, since delay can resume late.
            val nowMs = System.currentTimeMillis()
            // Registra velocità e tempo trascorso dall'ultimo tick
            HourlyJokeManager.recordTick(speedKmh, nowMs - lastMs)
            // Tenta di lanciare la battuta
            HourlyJokeManager.tryFireNow(context.applicationContext)
            lastMs = nowMs
        }
    }

    // Rilascio alla dispose
    DisposableEffect(Unit) {
        onDispose {
            // Uses the application context, the same one passed to tryFireNow.
            HourlyJokeManager.release(context.applicationContext)
            Log.d("HourlyJokesTrigger", "polling loop disposed")
        }
    }
}
