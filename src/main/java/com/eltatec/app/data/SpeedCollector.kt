/*
 * Routes each non-null GPS speed reading to the engine and then to the live-speed achievement
 * check; null readings reach neither.
 */
package com.eltatec.app.data

import com.eltatec.app.engine.EltaTecManager
import kotlinx.coroutines.flow.FlowCollector

// --- FlowCollector helpers ---

internal class SpeedCollector(
    private val engine: EltaTecManager,
    private val achievementMgr: AchievementManager
) : FlowCollector<Float?> {
    override suspend fun emit(value: Float?) {
        if (value != null) {
            engine.updateGpsSpeed(value)
            achievementMgr.checkLiveSpeed(value)
        }
    }
}
