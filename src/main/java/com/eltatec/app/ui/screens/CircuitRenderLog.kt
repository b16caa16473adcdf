package com.eltatec.app.ui.screens

import android.util.Log
import androidx.compose.runtime.State
import com.eltatec.app.engine.LapDetector

/** Trace l'état courant du [LapDetector] : status, nombre de tours,
 *  meilleur et dernier temps. */
internal fun logCircuitRender(lapState: State<LapDetector.State>) {
    // A missing best or last lap is printed as "nullms".
    Log.i("GpsScreen.circuit", "render — status=${lapStateValue(lapState).status} " +
        "laps=${lapStateValue(lapState).laps.size} best=${lapStateValue(lapState).bestLap?.durationMs}ms last=${lapStateValue(lapState).lastLap?.durationMs}ms")
}
