/*
 * Forwards latitude and longitude of each non-null GPS fix to the engine; null emissions leave the
 * position unchanged.
 */
package com.eltatec.app.data

import com.eltatec.app.engine.EltaTecManager
import kotlinx.coroutines.flow.FlowCollector

internal class FixPositionCollector(
    private val engine: EltaTecManager
) : FlowCollector<GpsSpeedProvider.Fix?> {
    override suspend fun emit(value: GpsSpeedProvider.Fix?) {
        if (value != null) engine.updateGpsPosition(value.lat, value.lon)
    }
}
