package com.eltatec.app.ui.screens

import android.location.Location
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.eltatec.app.data.AppSettings
import com.eltatec.app.engine.EltaTecManager
import com.eltatec.app.engine.GpsRenderState
import com.eltatec.app.engine.LapDetector
import com.eltatec.app.ui.components.CircuitGauge
import com.eltatec.app.ui.components.CircuitStartDialogKt
import kotlinx.coroutines.flow.distinctUntilChangedBy
import unnamed.ActionCallback
import unnamed.ValueCallback
import unnamed.bridgeComposer

// The dashboard's state holders as the circuit pieces (live timer, TTS, persist) read and write them.
internal fun lapStateValue(lapState: State<LapDetector.State>): LapDetector.State = lapState.value
internal fun lapStateOf(lapState: MutableState<LapDetector.State>): LapDetector.State = lapState.value
internal fun setLiveMs(liveMs: MutableState<Long>, value: Long) { liveMs.value = value }
internal fun renderStateOf(render: Any): GpsRenderState = (render as State<*>).value as GpsRenderState
internal fun renderLocation(renderState: State<Location>): Location = renderState.value

/**
 * Circuit mode of the dashboard. Each position of [engine] (live fixes, or the circuit demo) goes
 * to [lapDetector], which only takes it while armed or counting. Shows [CircuitGauge] with the
 * live lap time, and a stop button while a session runs; announces each finished lap and, every
 * `circuitTtsIntervalSec`, the gap to the last lap; stores the session once the detector finishes.
 */
@Composable
fun CircuitSessionHost(engine: EltaTecManager, lapDetector: LapDetector, modifier: Modifier = Modifier) {
    val persistCtx = LocalContext.current.applicationContext
    val render = engine.renderState.collectAsState()
    val location = remember(render) {
        derivedStateOf { Location("gps").apply { latitude = render.value.latitude; longitude = render.value.longitude } }
    }
    val lapState = remember(lapDetector) { mutableStateOf(lapDetector.state.value) }
    val liveMs = remember { mutableStateOf(0L) }
    LaunchedEffect(engine, lapDetector) {
        // Speed and position come as two updates; 0,0 is no fix yet.
        engine.renderState.distinctUntilChangedBy { Triple(it.latitude, it.longitude, it.speedKmh) }.collect {
            if (it.latitude != 0.0 || it.longitude != 0.0) lapDetector.onPosition(it.latitude, it.longitude, it.speedKmh)
        }
    }
    LaunchedEffect(lapDetector) {
        // Only changes seen here count, so coming back to a finished session stores it no second time.
        lapDetector.state.collect {
            val prev = lapState.value
            lapState.value = it
            if (it.lastLap != null && it.lastLap !== prev.lastLap) speakLapTts(lapState)
            if (it.status != prev.status) circuitFinishLoop(lapDetector, lapState, render, persistCtx)
        }
    }
    val status = lapState.value.status
    LaunchedEffect(status) { liveTimerLoop(lapDetector, lapState, liveMs) }
    val intervalSec = AppSettings.circuitTtsIntervalSec
    LaunchedEffect(status, intervalSec) { circuitIntervalTts(intervalSec, lapDetector, lapState, location) }
    logCircuitRender(lapState)
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        CircuitGauge(lapState.value, liveMs.value, render.value.speedKmh)
        if (status == LapDetector.Status.ARMED || status == LapDetector.Status.COUNTING) {
            TextButton(onClick = { lapDetector.stop() }) {
                Text(AppSettings.labelOrBlank("circuit_stop").ifBlank { "Stop" })
            }
        }
    }
}

/** The drawer's "select a circuit": name and recent circuits; confirming starts timing here. */
@Composable
fun CircuitStartPrompt(engine: EltaTecManager, lapDetector: LapDetector, onDismiss: () -> Unit) {
    CircuitStartDialogKt.CircuitStartDialog(
        AppSettings.currentCircuitName, AppSettings.circuitRecentNames, ActionCallback { onDismiss() },
        ValueCallback { name -> startCircuit(lapDetector, name as String, engine.renderState.value); onDismiss() },
        bridgeComposer(), 0,
    )
}

/**
 * Starts a session named [name] at the position of [at], in the circuit gauge theme; with
 * `circuitCalibrationLap` the first return to the start only arms the timer.
 */
fun startCircuit(lapDetector: LapDetector, name: String, at: GpsRenderState) {
    AppSettings.currentCircuitName = name.trim()
    AppSettings.rememberCircuitName(name)
    AppSettings.setGaugeTheme("circuit")
    lapDetector.start(at.latitude, at.longitude, at.speedKmh, AppSettings.circuitCalibrationLap)
}
