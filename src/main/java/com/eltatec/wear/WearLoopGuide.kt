package com.eltatec.wear

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Pure bearing/progress math for the Wear loop-navigation view.
 *
 *   - haversine distance to the active waypoint
 *   - initial bearing of the course from where you are to the waypoint,
 *     0..360° clockwise from north
 *   - waypoint cursor advances when within 30 m of the active waypoint
 *   - completion fires when we're within 50 m of the last waypoint
 *     and at ≥ 75 % of the waypoints visited
 */
class WearLoopGuide(private val loop: LoopRoute) {

    data class State(
        /** Index of the active target waypoint. 0..N-1. */
        val activeIndex: Int,
        /** Distance to the active waypoint in meters, -1 before the first fix. */
        val distanceM: Int,
        /** Initial bearing to the active waypoint, 0..360° clockwise from north. */
        val bearingDeg: Float,
        /** Total waypoints on the loop. */
        val waypointTotal: Int
    )

    private val _state = MutableStateFlow(initialState())
    val state: StateFlow<State> = _state.asStateFlow()

    private val _completed = MutableStateFlow(false)
    val completed: StateFlow<Boolean> = _completed.asStateFlow()

    /** Index "0" is the start, so the first target is waypoint 1
     *  when the loop has more than one waypoint. */
    private fun initialState(): State {
        val first = if (loop.waypointCount <= 1) 0 else 1
        return State(
            activeIndex = first,
            distanceM = -1,
            bearingDeg = 0f,
            waypointTotal = loop.waypointCount
        )
    }

    fun onFix(lat: Double, lon: Double) {
        if (!loop.isValid()) return

        var idx = _state.value.activeIndex
        // Advance the cursor as long as we're within 30 m of the active
        // waypoint. Stop at the last vertex.
        while (idx < loop.waypointCount - 1 && haversineM(lat, lon,
                loop.waypointLats[idx], loop.waypointLons[idx]) <= 30.0
        ) {
            idx += 1
        }
        idx = idx.coerceIn(0, loop.waypointCount - 1)

        val distM = haversineM(lat, lon, loop.waypointLats[idx], loop.waypointLons[idx])
        val bearing = bearingDegrees(lat, lon, loop.waypointLats[idx], loop.waypointLons[idx])
        _state.value = State(
            activeIndex = idx,
            distanceM = distM.toInt(),
            bearingDeg = bearing.toFloat(),
            waypointTotal = loop.waypointCount
        )

        // Completion gate: we're within 50 m of the last
        // waypoint AND we've visited at least 75 % of the loop.
        if (loop.waypointCount >= 2) {
            val last = loop.waypointCount - 1
            val nearLast = haversineM(lat, lon, loop.waypointLats[last], loop.waypointLons[last]) <= 50.0
            val atThreshold = idx.toFloat() / last >= 0.75f
            if (nearLast && atThreshold && !_completed.value) {
                _completed.value = true
            }
        }
    }

    // ─── Geo math ────────────────────────────────────────────────────────────

    private fun haversineM(la1: Double, lo1: Double, la2: Double, lo2: Double): Double {
        val r = 6_371_000.0
        val dLat = Math.toRadians(la2 - la1)
        val dLon = Math.toRadians(lo2 - lo1)
        val sa = sin(dLat / 2)
        val ca = cos(Math.toRadians(la1)) * cos(Math.toRadians(la2))
        val sb = sin(dLon / 2)
        val a = sa * sa + ca * (sb * sb)
        return r * 2 * atan2(sqrt(a), sqrt(1 - a))
    }

    /**
     * Initial bearing from (la1, lo1) to (la2, lo2), 0..360° clockwise
     * from north. Standard great-circle formula:
     *   θ = atan2(sin(Δλ)·cos(φ₂), cos(φ₁)·sin(φ₂) − sin(φ₁)·cos(φ₂)·cos(Δλ))
     */
    private fun bearingDegrees(la1: Double, lo1: Double, la2: Double, lo2: Double): Double {
        val phi1 = Math.toRadians(la1)
        val phi2 = Math.toRadians(la2)
        val dLon = Math.toRadians(lo2 - lo1)
        val y = sin(dLon) * cos(phi2)
        val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(dLon)
        return (Math.toDegrees(atan2(y, x)) + 360.0) % 360.0
    }

    @Suppress("unused")
    private fun absMin(a: Float, b: Float): Float = if (abs(a) <= abs(b)) a else b

    @Suppress("unused")
    private fun normalizeAngleDeg(deg: Float): Float {
        var d = deg % 360f
        if (d < 0) d += 360f
        return d
    }
}
