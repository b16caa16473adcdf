package com.eltatec.app.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Volatile snapshot of the currently active auto-drive route.
 *
 * @Volatile getters for cheap reads from any thread, a StateFlow for observers.
 */
object RouteSnapshot {
    @Volatile var etaMin: Int? = null;        private set
    @Volatile var remainingKm: Int? = null;   private set
    @Volatile var destLabel: String? = null;  private set
    /** Next maneuver hint, e.g. "Virage à droite dans 200 m". */
    @Volatile var nextStepHint: String? = null; private set

    private val _flow = MutableStateFlow(Snapshot())
    val flow: StateFlow<Snapshot> = _flow.asStateFlow()

    data class Snapshot(
        val etaMin: Int? = null,
        val remainingKm: Int? = null,
        val destLabel: String? = null,
        val nextStepHint: String? = null,
    )

    fun update(
        etaMin: Int?, remainingKm: Int?,
        destLabel: String?, nextStepHint: String?,
    ) {
        // The four volatile fields are written one at a time, so a reader of the getters can see a
        // mix of old and new values. The flow receives one immutable Snapshot and stays
        // consistent.
        this.etaMin = etaMin
        this.remainingKm = remainingKm
        this.destLabel = destLabel
        this.nextStepHint = nextStepHint
        // StateFlow skips a value equal to its current one, so an identical update emits nothing
        // to collectors.
        _flow.value = Snapshot(etaMin, remainingKm, destLabel, nextStepHint)
    }

    fun clear() {
        etaMin = null; remainingKm = null; destLabel = null; nextStepHint = null
        _flow.value = Snapshot()
    }
}
