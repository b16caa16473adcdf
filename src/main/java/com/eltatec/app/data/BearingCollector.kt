/*
 * Passes each fix's bearing to the engine; a null fix is not skipped but forwarded as a null
 * bearing.
 */
package com.eltatec.app.data

import com.eltatec.app.engine.EltaTecManager
import kotlinx.coroutines.flow.FlowCollector

internal class BearingCollector(
    private val engine: EltaTecManager
) : FlowCollector<GpsSpeedProvider.Fix?> {
    override suspend fun emit(value: GpsSpeedProvider.Fix?) {
        engine.updateBearing(value?.bearingDeg)
    }
}
