/*
 * Hands position, speed and bearing of each non-null GPS fix to the road context provider; null
 * fixes are skipped.
 */
package com.eltatec.app.data

import kotlinx.coroutines.flow.FlowCollector

internal class RoadFixCollector(
    private val road: RoadContextProvider
) : FlowCollector<GpsSpeedProvider.Fix?> {
    override suspend fun emit(value: GpsSpeedProvider.Fix?) {
        if (value != null)
            road.onFix(value.lat, value.lon, value.speedKmh, value.bearingDeg)
    }
}
