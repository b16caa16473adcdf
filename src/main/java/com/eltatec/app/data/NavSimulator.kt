package com.eltatec.app.data

import android.content.Context
import android.util.Log
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.engine.EltaTecManager
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * NavSimulator — drives the turn-by-turn engine along a pre-loaded JSON
 * fixture instead of a live route from OsrmRouter, producing the same TBT
 * pipeline state (active route, synthetic GPS fixes, road context) as a
 * real route.
 */
object NavSimulator {

    private const val TAG = "NavSimulator"

    /** Synthetic fix emission interval. */
    private const val FIX_INTERVAL_MS = 500L

    /**
     * SupervisorJob keeps the scope usable for later runs after one drive fails.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var activeJob: Job? = null

    private val _progress = MutableStateFlow(0f) // 0..1
    /** Exposed so the UI can show a progress bar / % readout. */
    val progress: StateFlow<Float> = _progress.asStateFlow()

    private val _running = MutableStateFlow(false)
    val running: StateFlow<Boolean> = _running.asStateFlow()

    /**
     * Written by the caller of start() and read by cleanup() on an IO thread.
     */
    @Volatile private var savedHadDestination: Boolean = false

    /** Identifies the latest started run; read and written only while holding the object lock. */
    private var runId = 0

    /**
     * Launches the simulation for [testId] (no extension — adds .json
     * itself). Safe to call while another run is in flight: the previous
     * run is cancelled first. The run always ends with a cleanup so a
     * crash mid-drive doesn't leave the singleton flagged as running.
     */
    fun start(
        context: Context,
        engine: EltaTecManager,
        soundManager: AlertSoundManager,
        testId: String = "reims_city",
        onFinished: (() -> Unit)? = null
    ) {
        // Cancelling first keeps a single drive feeding the engine.
        stop() // kill any prior run

        val fixture = runCatching { loadFixture(context, testId) }.getOrElse { e ->
            Log.e(TAG, "Failed to load fixture $testId: ${e.message}")
            // A load failure returns before any shared state is changed, so nothing is left
            // flagged as running.
            return
        }
        // At least one segment is needed: drive() reads steps[0] and walks pairs of steps.
        if (fixture.steps.size < 2) {
            Log.w(TAG, "Fixture $testId has fewer than 2 steps — skipping")
            return
        }

        // Capture the current trip-destination state so it can be restored
        // when the run ends. A prior run not yet cleaned up still holds the original state.
        val id = synchronized(this) {
            if (!_running.value) savedHadDestination = AppSettings.hasActiveDestinationFlow.value
            ++runId
        }

        // Push the steps in via the testing hook so the rest of the engine
        // stack sees them like a real route.
        AppSettings.hasActiveDestinationFlow.value = true
        OsrmRouter.setStepsForTesting(fixture.steps)
        TurnByTurnEngine.start(soundManager)

        _running.value = true
        _progress.value = 0f

        // The finally block also runs when stop() cancels the job, so a cancelled run still resets
        // the flags and restores the destination flag unless a newer run has started, and always
        // invokes onFinished.
        activeJob = scope.launch {
            try {
                drive(fixture.steps, fixture, engine, soundManager)
            } finally {
                synchronized(this@NavSimulator) {
                    if (id == runId) cleanup(onFinished) else onFinished?.invoke()
                }
            }
        }
    }

    /** Cancels the in-flight drive. Idempotent. */
    fun stop() {
        activeJob?.cancel()
        activeJob = null
    }

    /** Resets the simulator flags, clears the test route and restores the trip-active flag. */
    private fun cleanup(onFinished: (() -> Unit)?) {
        _running.value = false
        _progress.value = 0f
        // An empty list drops the fixture steps pushed in start().
        OsrmRouter.setStepsForTesting(emptyList())
        AppSettings.hasActiveDestinationFlow.value = savedHadDestination
        onFinished?.invoke()
    }

    /**
     * Walks the fixture from start to end, interpolating in metres and
     * pushing a synthetic GPS fix every [FIX_INTERVAL_MS]. Each iteration
     * takes the segment between two consecutive steps and linearly
     * interpolates lat/lon along it.
     */
    private suspend fun drive(
        steps: List<OsrmRouter.Step>,
        fixture: Fixture,
        eltaTecManager: EltaTecManager,
        alertSoundManager: AlertSoundManager
    ) {
        val speedKmh = fixture.defaultSpeedKmh
        val speedMs = speedKmh / 3.6f
        // Metres moved per fix. At the default 30 km/h: 30 / 3.6 = 8.33 m/s, times 0.5 s gives
        // about 4.17 m per fix.
        val fixDistM = speedMs * (FIX_INTERVAL_MS / 1000f)
        val totalDistM = computeTotalDistance(steps)

        // Seed companion fields the UI watches so the display isn't empty
        // during the simulated drive.
        eltaTecManager.updateWeather("☀️", 18, 5, false, 0)
        eltaTecManager.updateAltitude(0.0)
        eltaTecManager.updateBearing(null)
        // City + road from the first step.
        pushCityRoadContext(eltaTecManager, steps[0].roadName.ifBlank { fixture.displayName }, fixture)

        var distDriven = 0.0
        var segIndex = 0
        var segDistCovered = 0.0

        while (segIndex < steps.size - 1) {
            val a = steps[segIndex]
            val b = steps[segIndex + 1]
            val segLen = haversineM(a.lat, a.lon, b.lat, b.lon)
            // A zero-length segment, such as two consecutive steps at the same point, would divide
            // by zero, so it is treated as already complete and the position snaps to b.
            val progressFraction = if (segLen <= 0.0) 1.0 else (segDistCovered / segLen).coerceIn(0.0, 1.0)
            val lat = a.lat + (b.lat - a.lat) * progressFraction
            val lon = a.lon + (b.lon - a.lon) * progressFraction
            eltaTecManager.updateGpsPosition(lat, lon)
            // On the first fix of a segment use b's roadName (falling back to a's);
            // afterwards use a's roadName (falling back to the fixture name).
            val currentRoad = if (segDistCovered < fixDistM) b.roadName.ifBlank { a.roadName } else a.roadName.ifBlank { fixture.displayName }
            eltaTecManager.updateGpsSpeed(speedKmh.toFloat())
            pushCityRoadContext(eltaTecManager, currentRoad, fixture)
            TurnByTurnEngine.onFix(lat, lon, speedKmh.toFloat(), alertSoundManager)

            // Progress is based on distance driven before this fix's delay, so the first fix
            // reports 0.
            _progress.value = (distDriven / totalDistM).coerceIn(0.0, 1.0).toFloat()
            delay(FIX_INTERVAL_MS)

            segDistCovered += fixDistM
            distDriven += fixDistM
            // Leftover distance carries into the next segment, so fixes stay evenly spaced. Only
            // one segment is advanced per fix; if the leftover exceeds the next segment, the
            // fraction above clamps it to 1.0 until it is used up.
            if (segDistCovered >= segLen) {
                segDistCovered -= segLen
                segIndex += 1
            }
        }

        // Land cleanly on the final step.
        val finalStep = steps.last()
        // The loop stops on segment boundaries and usually does not land exactly on the last step,
        // so a final stationary fix is sent at its exact coordinates.
        eltaTecManager.updateGpsPosition(finalStep.lat, finalStep.lon)
        eltaTecManager.updateGpsSpeed(0f)
        TurnByTurnEngine.onFix(finalStep.lat, finalStep.lon, 0f, alertSoundManager)
        _progress.value = 1f
    }

    private fun pushCityRoadContext(
        eltaTecManager: EltaTecManager,
        road: String,
        fixture: Fixture
    ) {
        eltaTecManager.updateRoadContext(
            50,
            null,
            null,
            null,
            null,
            null,
            road,
            fixture.locality,
            fixture.country,
            false,
            null,
            0f,
            false,
            null,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            null
        )
    }

    private fun computeTotalDistance(steps: List<OsrmRouter.Step>): Double {
        var total = 0.0
        // Sums the same consecutive-pair segments that drive() walks, so progress reaches 1 where
        // the loop ends.
        for (i in 0 until steps.size - 1) {
            val a = steps[i]; val b = steps[i + 1]
            total += haversineM(a.lat, a.lon, b.lat, b.lon)
        }
        return total
    }

    /** Great-circle distance in metres (haversine). */
    private fun haversineM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Mean Earth radius in metres.
        val r = 6_371_000.0
        val latRad1 = Math.toRadians(lat1); val latRad2 = Math.toRadians(lat2)
        val deltaLat = Math.toRadians(lat2 - lat1); val deltaLon = Math.toRadians(lon2 - lon1)
        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
                sin(deltaLon / 2) * sin(deltaLon / 2) * cos(latRad1) * cos(latRad2)
        return r * 2.0 * atan2(sqrt(a), sqrt(1.0 - a))
    }

    private fun loadFixture(context: Context, testId: String): Fixture {
        val path = "test_routes/$testId.json"
        // A missing asset throws here; start() catches it and logs the failure.
        val json = context.assets.open(path).use { it.bufferedReader().readText() }
        val root = JSONObject(json)
        // The steps array and each lat/lon are required and throw if absent; the other step fields
        // fall back to defaults.
        val stepsArr = root.getJSONArray("steps")
        val steps = ArrayList<OsrmRouter.Step>(stepsArr.length())
        for (i in 0 until stepsArr.length()) {
            val o = stepsArr.getJSONObject(i)
            steps += OsrmRouter.Step(
                lat = o.getDouble("lat"),
                lon = o.getDouble("lon"),
                distanceM = o.optInt("distanceM", 0),
                durationS = o.optInt("durationS", 0),
                maneuverType = o.optString("maneuverType", "continue"),
                maneuverModifier = o.optString("maneuverModifier", ""),
                roadName = o.optString("roadName", ""),
                exitNumber = o.optInt("exitNumber", 0)
            )
        }
        // A missing speed defaults to 30 km/h; a missing name falls back to the test id.
        return Fixture(
            steps = steps,
            defaultSpeedKmh = root.optDouble("default_speed_kmh", 30.0).toFloat(),
            displayName = root.optString("name", testId),
            country = root.optString("country", "France"),
            locality = root.optString("locality", "Reims")
        )
    }

    /**
     * Value object holding everything extracted from the JSON fixture in
     * [loadFixture].
     */
    data class Fixture(
        val steps: List<OsrmRouter.Step>,
        val defaultSpeedKmh: Float,
        val displayName: String,
        val country: String,
        val locality: String
    )
}
