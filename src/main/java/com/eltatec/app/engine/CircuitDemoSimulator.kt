package com.eltatec.app.engine

import android.util.Log
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * Deterministic simulator for demo mode. Drives [EltaTecManager] and [LapDetector]
 * along a preset's polyline for three laps, then reports completion through [onFinished].
 */
class CircuitDemoSimulator(
    private val engine: EltaTecManager,
    private val lapDetector: LapDetector,
    private val scope: CoroutineScope,
    private val onFinished: (() -> Unit)? = null,
) {
    companion object {
        private const val TAG = "CircuitDemoSim"
        private const val SIM_TICK_MS = 100L
    }

    private val _isRunning = MutableStateFlow(false)

    val isRunningFlow: StateFlow<Boolean> = _isRunning.asStateFlow()

    val isRunning: Boolean
        get() = _isRunning.value

    /** Approximate track length (meters). */
    private fun computePerimeterM(poly: List<Pair<Double, Double>>): Float {
        var sum = 0.0
        for (i in 0 until poly.size - 1) {
            sum += haversineM(poly[i].first, poly[i].second, poly[i + 1].first, poly[i + 1].second)
        }
        return sum.toFloat()
    }

    /**
     * Flat approximation rather than a great-circle formula: 111320 m per degree, with longitude
     * shrunk by the cosine of the mid-latitude. At 60° latitude, 0.001° of longitude comes to
     * about 55.7 m.
     */
    private fun haversineM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val midLatRad = Math.toRadians((lat1 + lat2) / 2.0)
        val dx = (lon2 - lon1) * (Math.cos(midLatRad) * 111320.0)
        val dy = (lat2 - lat1) * 111320.0
        return kotlin.math.sqrt(dx * dx + dy * dy)
    }

    /**
     * Linear interpolation along a polyline by progress in [0..1]. Returns the
     * interpolated (lat,lon) plus the segment index and intra-segment fraction
     * (used for speed blending).
     */
    private fun interpolateAlong(poly: List<Pair<Double, Double>>, progress: Double): PolySample {
        val n = poly.size
        if (n < 2) {
            // Throws on an empty polyline; a single point always yields that point.
            val (lat, lon) = poly.first()
            return PolySample(
                lat = lat,
                lon = lon,
                segIdx = 0,
                frac = 0.0
            )
        }
        // Progress maps to vertex index, not distance, so every segment gets equal time whatever
        // its length. With n=5 and progress 0.6, pos=2.4, giving segment 2 at fraction 0.4.
        val pos = progress.coerceIn(0.0, 1.0) * (n - 1)
        // At progress 1.0, pos equals n-1 and the clamp keeps the last segment with frac 1.0,
        // landing exactly on the final vertex.
        val segIdx = pos.toInt().coerceIn(0, n - 2)
        val frac = pos - segIdx
        val (lat1, lon1) = poly[segIdx]
        val (lat2, lon2) = poly[segIdx + 1]
        return PolySample(
            lat = lat1 + (lat2 - lat1) * frac,
            lon = lon1 + (lon2 - lon1) * frac,
            segIdx = segIdx,
            frac = frac
        )
    }

    private suspend fun runScenario(preset: CircuitDemoPreset) {
        // Lap 1 runs 1.5% and lap 3 0.7% slower than bestLapMs.
        val lapFactors = doubleArrayOf(1.015, 1.0, 1.007)
        val poly = preset.polyline
        val n = poly.size

        // ── Compute per-segment length ──
        val segLen = DoubleArray(n - 1)
        for (i in 0 until n - 1) {
            segLen[i] = haversineM(poly[i].first, poly[i].second, poly[i + 1].first, poly[i + 1].second)
        }
        var perimeter = 0.0
        for (i in 0 until n - 1) {
            perimeter += segLen[i]
        }
        Log.i(TAG, "polyline metrics \u2014 perimeter=${perimeter.toInt()}m")

        // Per-vertex curvature proxy from the heading change between adjacent segments.
        // Higher = tighter corner. We use it to scale target speed down on bends.
        val curvature = FloatArray(n) { i ->
            if (i == 0 || i == n - 1) return@FloatArray 0f
            val (lat0, lon0) = poly[i - 1]
            val (lat1, lon1) = poly[i]
            val (lat2, lon2) = poly[i + 1]
            val ux0 = lon1 - lon0
            val uy0 = lat1 - lat0
            val ux1 = lon2 - lon1
            val uy1 = lat2 - lat1
            val lenA = sqrt(ux0 * ux0 + uy0 * uy0)
            val lenB = sqrt(ux1 * ux1 + uy1 * uy1)
            if (lenA <= 0 || lenB <= 0) return@FloatArray 0f
            // Dot is taken on raw degree deltas, so longitude is not scaled by latitude here.
            val dot = (ux0 * ux1 + uy0 * uy1) / (lenA * lenB)
            // 0 when forward, 1 when hairpin (dot = -1)
            val turn = 1.0 - dot.coerceIn(-1.0, 1.0)
            (turn * 0.5).toFloat()
        }

        // ── Build per-vertex target speed ──
        // Straight = preset.maxKmh, hairpin = preset.avgKmh * 0.35 (min 40 km/h).
        val cornerKmh = (preset.avgKmh * 0.35f).let { if (it < 40f) 40f else it }
        // ci^0.6 pulls mild bends toward corner speed faster than linearly. A right angle gives
        // ci=0.5, factor ≈ 0.66.
        val raw = FloatArray(n) { i ->
            val ci = curvature[i]
            val factor = Math.pow(ci.toDouble(), 0.6).toFloat()
            (preset.maxKmh + (cornerKmh - preset.maxKmh) * factor)
        }
        // Decel limiter: backward pass capping the drop between adjacent samples
        // so braking zones form before tight corners.
        val profile = raw.copyOf()
        // Going backward lets a low corner speed cap each earlier vertex in turn. A 50 m segment
        // allows at most a 40 km/h drop across it.
        for (i in n - 2 downTo 0) {
            val maxDrop = profile[i + 1] + 0.8f * segLen[i].toFloat()
            if (profile[i] > maxDrop) profile[i] = maxDrop
        }
        // Accel limiter: forward pass capping the rise between adjacent samples.
        for (i in 1 until n) {
            // Allows 0.5 km/h of rise per metre, so exits ramp up more slowly than entries brake.
            val maxRise = profile[i - 1] + 0.5f * segLen[i - 1].toFloat()
            if (profile[i] > maxRise) profile[i] = maxRise
        }
        profile[n - 1] = profile[0] // close loop smoothly for next lap.
        Log.i(TAG,
            "speed profile \u2014 min=${profile.min().toInt()}km/h max=${profile.max().toInt()}km/h")

        // ── Run 3 laps ──
        repeat(3) { lap ->
            val lapMs = (preset.bestLapMs * lapFactors[lap]).toLong()
            // A 90000 ms best lap gives 91350 ms on lap 1, so 913 steps.
            val steps = (lapMs / SIM_TICK_MS).toInt().coerceAtLeast(2)
            Log.i(TAG, "lap ${lap + 1}/3 starting \u2014 target=${lapMs}ms ($steps ticks)")
            // The range is inclusive, so a lap takes steps+1 ticks and the end vertex is also the
            // next lap's first sample.
            for (step in 0..steps) {
                val progress = step.toDouble() / steps
                val sample = interpolateAlong(poly, progress)
                val sA = profile[sample.segIdx.coerceIn(0, n - 1)]
                // segIdx is at most n-2, so this index never exceeds n-1.
                val sB = profile[(sample.segIdx + 1).coerceIn(0, n - 1)]
                val speed = sA + (sB - sA) * sample.frac.toFloat()
                engine.updateGpsPosition(sample.lat, sample.lon)
                engine.updateGpsSpeed(speed)
                delay(SIM_TICK_MS)
            }
        }

        // Final idle position so last GPS speed clears.
        val (lastLat, lastLon) = poly.last()
        engine.updateGpsPosition(lastLat, lastLon)
        engine.updateGpsSpeed(0f)
    }

    data class PolySample(
        val lat: Double, val lon: Double,
        val segIdx: Int, val frac: Double,
    )

    fun start(preset: CircuitDemoPreset) {
        if (isRunning) {
            Log.w(TAG, "start() ignored \u2014 already running")
            return
        }
        Log.i(TAG,
            "start() preset=${preset.id} polyline=${preset.polyline.size}pts bestLap=${preset.bestLapMs}ms")
        /**
         * Set before launching so a second start() is rejected even before the coroutine runs.
         */
        _isRunning.value = true

        // Wire HUD: force circuit theme + push demo name to header
        AppSettings.setGaugeTheme("circuit")
        AppSettings.currentCircuitName = preset.name
        AppSettings.rememberCircuitName(preset.name)

        // Reset + start detector with a minimum lap distance derived from the track perimeter.
        lapDetector.reset()
        val (startLat, startLon) = preset.polyline.first()
        val perimeterM = computePerimeterM(preset.polyline)
        /**
         * A 3000 m track gives 2400 m; short tracks floor at 500 m.
         */
        val minLapMeters = (perimeterM * 0.8f).coerceAtLeast(500f)
        lapDetector.start(
            lat = startLat,
            lon = startLon,
            speedKmh = preset.avgKmh * 0.4f,
            withCalibrationLap = false,
            minLapM = minLapMeters
        )
        Log.i(TAG,
            "perimeter=${perimeterM.toInt()}m \u2192 minLapMeters=${minLapMeters.toInt()}m")
        // Seed the start position with a non-zero speed before the first tick.
        engine.updateGpsPosition(startLat, startLon)
        engine.updateGpsSpeed(preset.avgKmh * 0.4f)

        job = scope.launch {
            try {
                runScenario(preset)
                Log.i(TAG, "scenario completed \u2014 3 laps")
            } catch (e: Throwable) {
                // Cancellation from stop() also lands here and is logged as aborted.
                Log.e(TAG, "scenario aborted", e)
            } finally {
                lapDetector.stop()
                _isRunning.value = false
                onFinished?.invoke()
            }
        }
    }

    fun stop() {
        Log.i(TAG, "stop() requested")
        // isRunning stays true until the coroutine's finally block runs, so a start() right after
        // stop() can still be ignored.
        job?.cancel(null)
        job = null
    }

    private var job: Job? = null
}
