package com.eltatec.app.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Store for the list of upcoming events relevant to the driver.
 *
 * Any subsystem can publish a list; [publish] keeps only the events within
 * [DISPLAY_HORIZON_M], sorts them nearest first and caps them at [MAX_SLOTS].
 */
object UpcomingEvents {

    /** What kind of thing the driver is about to encounter. */
    enum class Kind {
        SPEED_CAMERA,
        CONTROL_ZONE,
        SCHOOL,
        COMMUNITY_HAZARD,
        WEATHER,
        DANGEROUS_CURVE,
        MOTORWAY_JUNCTION,
        TOLL,
        MANEUVER,
        OTHER
    }

    /**
     * Priority of an event.
     *
     * Natural enum order: INFO < WARN < DANGER < CRITICAL.
     */
    enum class Severity {
        INFO,
        WARN,
        DANGER,
        CRITICAL
    }

    /**
     * Single upcoming event. `distanceM` is the distance from the driver to
     * the event in metres; published events are sorted ascending on it.
     */
    data class UpcomingEvent(
        val distanceM: Int,
        val kind: Kind,
        val severity: Severity,
        val label: String
    )

    private val _events = MutableStateFlow<List<UpcomingEvent>>(emptyList())
    val events: StateFlow<List<UpcomingEvent>> = _events.asStateFlow()

    /** Cap on how many events the stack will hold. */
    const val MAX_SLOTS = 8

    /** Events farther away than this many metres are not published. */
    const val DISPLAY_HORIZON_M: Int = 20_000

    /** Replace the stack with the filtered, sorted and capped list. */
    fun publish(list: List<UpcomingEvent>) {
        _events.value = list
            .filter { it.distanceM in 0..DISPLAY_HORIZON_M }
            .sortedBy { it.distanceM }
            .take(MAX_SLOTS)
    }

    /** Drop every currently-published event. */
    fun clear() { _events.value = emptyList() }
}
