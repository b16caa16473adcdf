package com.eltatec.app.data

import com.eltatec.app.data.ai.ParkingAdvisor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The parking advice for the overlay, the trip it was given for ([firedTripId], so it is given
 * once a trip) and the snooze that follows a dismiss.
 */
object ParkingAdvisorHolder {
    private val _current = MutableStateFlow<ParkingAdvisor.Advice?>(null)
    val current: StateFlow<ParkingAdvisor.Advice?> = _current.asStateFlow()

    @Volatile var firedTripId: Long? = null
        private set

    @Volatile private var snoozeUntilMs = 0L

    fun publish(advice: ParkingAdvisor.Advice, tripId: Long) {
        firedTripId = tripId
        _current.value = advice
    }

    /** A new trip may get its own advice. */
    fun resetForNewTrip() {
        firedTripId = null
        _current.value = null
    }

    /** Clears the advice and holds new ones back for 30 minutes. */
    fun dismissAndSnooze() {
        _current.value = null
        snoozeUntilMs = System.currentTimeMillis() + 30L * 60_000L
    }

    fun isSnoozed(): Boolean = System.currentTimeMillis() < snoozeUntilMs
}
