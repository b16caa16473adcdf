/*
 * Holds at most one health insight in a state flow: publishing replaces whatever is shown,
 * dismissing empties it, and collectors of current see each change.
 */
package com.eltatec.app.data

import com.eltatec.app.data.ai.VehicleHealthMonitor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The vehicle-health monitor's latest insight for the dashboard; [dismiss] clears it. */
object VehicleHealthHolder {
    private val _current = MutableStateFlow<VehicleHealthMonitor.HealthInsight?>(null)
    val current: StateFlow<VehicleHealthMonitor.HealthInsight?> = _current.asStateFlow()

    /**
     * A newer insight overwrites one not yet dismissed, with no queue, and publishing one equal to
     * the current value emits nothing to collectors.
     */
    fun publish(insight: VehicleHealthMonitor.HealthInsight) {
        _current.value = insight
    }

    fun dismiss() {
        _current.value = null
    }
}
