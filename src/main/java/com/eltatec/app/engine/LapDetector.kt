package com.eltatec.app.engine

import android.util.Log
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Detects laps by checking if the runner crosses back to the start point.
 */
class LapDetector(
    private val returnThresholdM: Float = 50f,
    private val defaultMinLapMeters: Float = 500f,
    private val crossingDebounceMs: Long = 5000L,
    private val nowMs: () -> Long = { System.currentTimeMillis() },
) {
    data class TrackPoint(
        val lat: Double,
        val lon: Double,
        val speedKmh: Float,
        val tMs: Long,
    )

    data class Lap(
        val index: Int,
        val durationMs: Long,
        val avgSpeedKmh: Float,
        val maxSpeedKmh: Float,
        val points: List<TrackPoint>,
    )

    data class State(
        val status: Status = Status.IDLE,
        val laps: List<Lap> = emptyList(),
        val currentLapStartMs: Long? = null,
        val currentLapIndex: Int = 0,
        val bestLap: Lap? = null,
        val lastLap: Lap? = null,
        val currentMaxKmh: Float = 0f,
        val currentDistanceM: Float = 0f,
    )

    enum class Status { IDLE, ARMED, COUNTING, FINISHED }

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private var startPoint: TrackPoint? = null
    private var calibrationLapEnabled = true
    private var minLapMeters: Float = defaultMinLapMeters
    private val currentPoints = mutableListOf<TrackPoint>()
    private var currentSumSpeed = 0.0
    private var currentSamples = 0
    private var prevPoint: TrackPoint? = null
    private var lastCrossingMs: Long = 0L

    /**
     * @param lat / @param lon the start point used for lap crossings.
     * @param speedKmh the speed at the start point.
     * @param withCalibrationLap if true, first pass is informational only.
     * @param minLapM explicit threshold in meters; defaults to [defaultMinLapMeters].
     */
    fun start(
        lat: Double,
        lon: Double,
        speedKmh: Float,
        withCalibrationLap: Boolean,
        minLapM: Float? = null,
    ) {
        val now = nowMs()
        val seed = TrackPoint(lat, lon, speedKmh, now)
        startPoint = seed
        calibrationLapEnabled = withCalibrationLap
        prevPoint = seed
        // Seeding the last crossing with the start time makes the debounce also apply to a return
        // right after start().
        lastCrossingMs = now
        currentPoints.clear()
        currentPoints.add(seed)
        currentSumSpeed = speedKmh.toDouble()
        currentSamples = 1
        // A null threshold falls back to the constructor default; an explicit value is kept until
        // the next start().
        val threshold = minLapM ?: defaultMinLapMeters
        minLapMeters = threshold
        Log.i(TAG, "start() lat=$lat lon=$lon withCal=$withCalibrationLap minLapMeters=$threshold")
        // With a calibration lap there is no running lap yet (index 0, no start time), and the
        // first qualifying return starts lap 1; without it, lap 1 starts immediately.
        _state.value = State(
            status = if (withCalibrationLap) Status.ARMED else Status.COUNTING,
            currentLapStartMs = if (withCalibrationLap) null else now,
            currentLapIndex = if (withCalibrationLap) 0 else 1,
            currentMaxKmh = speedKmh,
            currentDistanceM = 0f,
        )
    }

    /**
     * Called on every GPS fix.
     *
     * @param speedKmh — current instantaneous speed, used for the per-lap
     *   average and max speed.
     */
    fun onPosition(lat: Double, lon: Double, speedKmh: Float) {
        val s = _state.value
        // Fixes are ignored unless ARMED or COUNTING, so points after stop() or reset() are not
        // recorded.
        if (s.status == Status.IDLE || s.status == Status.FINISHED) return
        val now = nowMs()
        val tp = TrackPoint(lat, lon, speedKmh, now)

        // Accumulate distance between prior and current point.
        // Teleport guard: a single jump over 200m is rejected so it doesn't
        // inflate the per-lap distance.
        var deltaM = 0f
        prevPoint?.let { prev ->
            deltaM = haversineM(prev.lat, prev.lon, lat, lon)
            // A rejected jump still becomes prevPoint below, so the next delta is measured from
            // the jumped-to position.
            if (deltaM > 200f) {
                Log.w(TAG, "teleport rejected — deltaM=${deltaM.toInt()}m (prev=${prev.lat},${prev.lon} new=$lat,$lon)")
                deltaM = 0f
            }
        }
        val newDistance = s.currentDistanceM + deltaM

        // Always record the point, even during the cooldown window.
        currentPoints.add(tp)
        // The speed of a rejected jump still counts toward the lap average and max.
        currentSumSpeed += speedKmh
        currentSamples += 1
        val maxKmh = max(s.currentMaxKmh, speedKmh)
        prevPoint = tp
        _state.value = s.copy(
            currentMaxKmh = maxKmh,
            currentDistanceM = newDistance,
        )

        val start = startPoint ?: return
        // Distance resets to 0 at each crossing, so the runner must cover minLapMeters again
        // before nearing the start can count.
        if (newDistance < minLapMeters) return

        val dist = haversineM(start.lat, start.lon, lat, lon)
        if (dist > returnThresholdM) return
        // Debounce: require >= crossingDebounceMs since last crossing (real lap cooldown).
        if (now - lastCrossingMs < crossingDebounceMs) return

        // Set before the status switch, so both arming and lap closing restart the cooldown.
        lastCrossingMs = now
        when (_state.value.status) {
            Status.ARMED -> {
                // First return: discard the calibration pass and start counting.
                currentPoints.clear()
                currentPoints.add(tp)
                currentSumSpeed = speedKmh.toDouble()
                currentSamples = 1
                // Copies the snapshot taken on entry; every accumulated field it could carry is
                // overwritten here, and the calibration pass never enters laps.
                _state.value = s.copy(
                    status = Status.COUNTING,
                    currentLapStartMs = now,
                    currentLapIndex = 1,
                    currentMaxKmh = speedKmh,
                    currentDistanceM = 0f,
                )
            }
            // closeCurrentLap re-reads the state, so it sees the max speed including this fix,
            // written just above.
            Status.COUNTING -> closeCurrentLap(now)
            else -> {}
        }
    }

    /** Marks the session finished without closing the lap in progress. */
    fun stop() {
        val s = _state.value
        if (s.status == Status.IDLE || s.status == Status.FINISHED) return
        // We keep existing laps; mark finished state.
        _state.value = s.copy(status = Status.FINISHED, currentLapStartMs = null)
    }

    /** Reset back to idle (startPoint cleared). */
    fun reset() {
        startPoint = null
        prevPoint = null
        currentPoints.clear()
        currentSumSpeed = 0.0
        currentSamples = 0
        lastCrossingMs = 0L
        _state.value = State()
    }

    /** Current-lap elapsed in ms (0 if no lap is running). */
    fun currentLapDurationMs(): Long {
        val startMs = _state.value.currentLapStartMs ?: return 0L
        // Clamped to 0 in case the clock reads earlier than the lap start.
        return (nowMs() - startMs).coerceAtLeast(0L)
    }

    /**
     * Delta vs best lap. null if no best lap yet.
     * positive = currently slower than best.
     */
    fun deltaToBestMs(): Long? {
        val best = _state.value.bestLap ?: return null
        return currentLapDurationMs() - best.durationMs
    }

    private fun closeCurrentLap(lapEndMs: Long) {
        val s = _state.value
        val start = s.currentLapStartMs ?: return
        // At least 1 ms, so a lap never has zero or negative duration.
        val duration = (lapEndMs - start).coerceAtLeast(1L)
        val avg = if (currentSamples > 0) (currentSumSpeed / currentSamples).toFloat() else 0f
        val lap = Lap(
            index = s.currentLapIndex,
            durationMs = duration,
            avgSpeedKmh = avg,
            maxSpeedKmh = s.currentMaxKmh,
            points = currentPoints.toList(),
        )
        val newLaps = s.laps + lap
        val newBest = listOfNotNull(s.bestLap, lap).minByOrNull { it.durationMs }
        // Reset per-lap accumulators for the next lap.
        currentPoints.clear()
        // The closing point seeds the next lap, so consecutive laps share their boundary point and
        // its speed starts the new average and max.
        currentPoints.add(lap.points.last())
        currentSumSpeed = lap.points.last().speedKmh.toDouble()
        currentSamples = 1
        _state.value = s.copy(
            laps = newLaps,
            currentLapStartMs = lapEndMs,
            currentLapIndex = s.currentLapIndex + 1,
            bestLap = newBest,
            lastLap = lap,
            currentMaxKmh = lap.points.last().speedKmh,
            currentDistanceM = 0f,
        )
    }

    /** Equirectangular approximation — basic distância em metros. */
    private fun haversineM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Float {
        // One degree of latitude is taken as 111320 m; longitude is scaled by the cosine of the
        // mean latitude, e.g. at 60° a 0.001° longitude step is about 55.7 m.
        val dLat = (lat2 - lat1) * 111320.0
        val dLon = (lon2 - lon1) * (cos(Math.toRadians((lat1 + lat2) * 0.5)) * 111320.0)
        return sqrt(dLat * dLat + dLon * dLon).toFloat()
    }

    /**
     * Injects a demo session of three laps built from [preset]. Bypasses
     * start() / GPS and sets status=FINISHED. Lap times are anchored to now.
     */
    fun loadDemoSession(preset: CircuitDemoPreset) {
        Log.i(TAG, "loadDemoSession() preset=${preset.id} name=${preset.name} bestLapMs=${preset.bestLapMs} maxKmh=${preset.maxKmh}")
        try {
            val now = nowMs()
            val durations = longArrayOf(
                preset.bestLapMs + 2_500L,   // calibration
                preset.bestLapMs,            // counting best
                preset.bestLapMs + 900L,     // slowing down last
            )
            val laps = mutableListOf<Lap>()
            durations.forEachIndexed { i, dur ->
                laps += buildDemoLap(
                    index = i + 1,
                    durationMs = dur,
                    preset = preset,
                    startMs = now - (preset.bestLapMs + 5_000L) * (3 - i),
                )
            }
            // With these durations the best is always lap 2.
            val best = laps.minByOrNull { it.durationMs }
            _state.value = State(
                status = Status.FINISHED,
                laps = laps,
                currentLapStartMs = null,
                currentLapIndex = laps.size + 1,
                bestLap = best,
                lastLap = laps.last(),
                currentMaxKmh = preset.maxKmh,
                currentDistanceM = 0f,
            )
            Log.i(TAG, "loadDemoSession() OK — ${laps.size} laps injected, best=${best?.index}@${best?.durationMs}ms, last=${laps.last().index}@${laps.last().durationMs}ms")
        } catch (t: Throwable) {
            Log.e(TAG, "loadDemoSession() FAILED", t)
            // Logged, then rethrown so the caller still sees the failure.
            throw t
        }
    }

    private fun buildDemoLap(
        index: Int,
        durationMs: Long,
        preset: CircuitDemoPreset,
        startMs: Long,
    ): Lap {
        val path = preset.polyline
        val points = mutableListOf<TrackPoint>()
        // Distribute polyline arcs evenly in time; speed follows distance per segment.
        val segmentLengths = DoubleArray(path.size - 1)
        var maxLength = 0.0
        for (i in 0 until path.size - 1) {
            val (aLat, aLon) = path[i]
            val (bLat, bLon) = path[i + 1]
            val metresLat = (bLat - aLat) * 111_320.0
            val metresLon = (bLon - aLon) * (cos(Math.toRadians((aLat + bLat) * 0.5)) * 111_320.0)
            segmentLengths[i] = sqrt(metresLat * metresLat + metresLon * metresLon)
            if (segmentLengths[i] > maxLength) maxLength = segmentLengths[i]
        }
        path.forEachIndexed { i, (lat, lon) ->
            val segmentLength = if (i == 0) segmentLengths.firstOrNull() ?: 0.0 else segmentLengths[i - 1]
            // Clamping the divisor to 1 m avoids dividing by zero when all points coincide.
            val frac = segmentLength / maxLength.coerceAtLeast(1.0)
            // Speed rises from half the average to the max with the segment's share of the longest segment.
            val envelope = preset.avgKmh * 0.5f + (preset.maxKmh - preset.avgKmh * 0.5f) * frac.toFloat()
            // Points are spaced evenly in time: 5 points over 60000 ms land at 0, 15000, 30000,
            // 45000 and 60000 ms.
            val tMs = startMs + (i.toDouble() / (path.size - 1).coerceAtLeast(1) * durationMs).toLong()
            points += TrackPoint(lat, lon, envelope, tMs)
        }
        // Average and max come from the preset, not from the generated point speeds.
        return Lap(
            index = index,
            durationMs = durationMs,
            avgSpeedKmh = preset.avgKmh,
            maxSpeedKmh = preset.maxKmh,
            points = points,
        )
    }

    private companion object {
        const val TAG = "LapDetector"
    }
}
