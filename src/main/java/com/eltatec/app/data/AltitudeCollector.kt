/*
 * Forwards the altitude of each non-null GPS fix to the engine; null fixes are dropped without any
 * update.
 */
package com.eltatec.app.data

import com.eltatec.app.engine.EltaTecManager
import kotlinx.coroutines.flow.FlowCollector

internal class AltitudeCollector(
    private val engine: EltaTecManager
) : FlowCollector<GpsSpeedProvider.Fix?> {
    override suspend fun emit(value: GpsSpeedProvider.Fix?) {
        if (value != null) engine.updateAltitude(value.altitudeM)
    }
}
