package com.eltatec.app.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Sport figures of the session: distance, climb and descent, current slope, moving time, average and top speed. */
data class SportStats(
    val distanceKm: Float = 0f,
    val elevationGainM: Int = 0,
    val elevationLossM: Int = 0,
    val slopePct: Float = 0f,
    val movingTimeS: Long = 0L,
    val avgSpeedKmh: Float = 0f,
    val maxSpeedKmh: Float = 0f,
)

/**
 * Adds up the fixes of a session into [SportStats]. Altitude changes count once they pass
 * [ALT_STEP_M] (GPS altitude is noisy); the slope is the climb over the last [SLOPE_SPAN_M]
 * driven; time counts while moving above [MOVING_KMH].
 */
class SportStatsAccumulator {
    private var stats = SportStats()
    private var last: GpsSpeedProvider.Fix? = null
    private var lastTimeMs = 0L
    private var movingMs = 0L
    private var refAltitude = Double.NaN
    private var slopeDistM = 0.0
    private var slopeAltitude = Double.NaN

    @Synchronized
    fun onFix(fix: GpsSpeedProvider.Fix) {
        val now = System.currentTimeMillis()
        val prev = last
        last = fix
        var s = stats.copy(maxSpeedKmh = maxOf(stats.maxSpeedKmh, fix.speedKmh))
        if (refAltitude.isNaN()) refAltitude = fix.altitudeM
        if (slopeAltitude.isNaN()) slopeAltitude = fix.altitudeM
        if (prev != null) {
            val d = RoadContextProvider.distanceM(prev.lat, prev.lon, fix.lat, fix.lon).toDouble()
            val moving = fix.speedKmh >= MOVING_KMH
            if (moving) movingMs += now - lastTimeMs
            val time = movingMs / 1000L
            val km = s.distanceKm + (d / 1000.0).toFloat()
            s = s.copy(distanceKm = km, movingTimeS = time, avgSpeedKmh = if (movingMs > 0) km * 3600000f / movingMs else 0f)
            val climb = fix.altitudeM - refAltitude
            if (climb >= ALT_STEP_M) s = s.copy(elevationGainM = s.elevationGainM + climb.toInt()).also { refAltitude += climb.toInt() }
            if (climb <= -ALT_STEP_M) s = s.copy(elevationLossM = s.elevationLossM - climb.toInt()).also { refAltitude += climb.toInt() }
            slopeDistM += d
            if (slopeDistM >= SLOPE_SPAN_M) {
                s = s.copy(slopePct = ((fix.altitudeM - slopeAltitude) * 100.0 / slopeDistM).toFloat())
                slopeDistM = 0.0
                slopeAltitude = fix.altitudeM
            }
        }
        lastTimeMs = now
        stats = s
    }

    @Synchronized
    fun snapshot(): SportStats = stats

    companion object {
        const val ALT_STEP_M = 3.0
        const val SLOPE_SPAN_M = 100.0
        const val MOVING_KMH = 2f
    }
}

/** The session's sport figures for the screens: [stats] is null until the first fix of the session. */
object SportStatsHolder {
    private val _stats = MutableStateFlow<SportStats?>(null)
    val stats: StateFlow<SportStats?> = _stats.asStateFlow()

    fun reset() {
        _stats.value = null
    }

    fun publish(s: SportStats) {
        _stats.value = s
    }
}
