package com.eltatec.app.data

import android.util.Log
import com.eltatec.app.audio.AlertSoundManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import java.util.Locale
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt

object TurnByTurnEngine {
    private const val TAG = "TurnByTurn"
    /**
     * SupervisorJob keeps the scope usable after a collector failure, so a later start can launch
     * again.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    @Volatile private var activeJob: Job? = null
    /** The voice of the last [start], which speaks the cues of the user's own fixes. */
    @Volatile private var voice: AlertSoundManager? = null

    // Distances at which a pre-cue distance is announced (snapped to the nearest value).
    private val PRE_CUE_GRID_M = intArrayOf(5000, 3000, 2000, 1500, 1000, 750, 500, 400, 300, 200, 100, 50)

    private const val PREPARE_LEAD_TIME_S = 22.0
    private const val PREPARE_MIN_DISTANCE_M = 60.0
    private const val TURN_IN_LEAD_TIME_S = 6.7
    private const val TURN_IN_MIN_DISTANCE_M = 40.0

    private const val CONFIRM_CUE_LEAD_TIME_S = 2.0
    private const val CONFIRM_CUE_DISTANCE_FLOOR_M = 30.0
    private const val CONFIRM_CUE_DISTANCE_CEIL_M = 80.0

    private const val PRE_CUE_MIN_LEAD_TIME_S = 3.0
    private const val PRE_CUE_MAX_LEAD_TIME_S = 25.0

    /** Next step's direction is chained to a cue when it is reached within this many seconds. */
    private const val MULTI_CUE_MAX_GAP_S = 12.0

    /**
     * Minimum gap between the prepare and turn-in distances for the prepare cue
     * to be spoken at all.
     */
    private const val PREPARE_TURN_IN_GAP_M = 40.0

    private const val DEDUPE_VOICE_MS = 4000L

    // Track-based pointer snap.
    private const val SNAP_COOLDOWN_MS = 8000L
    private const val PAST_MANEUVER_TOLERANCE_M = 30.0

    @Volatile private var lastTrace: Trace? = null

    // Off-route recovery: 5 s continuously off route before a soft reroute.
    private const val OFF_ROUTE_DURATION_MS = 5000L
    private const val REROUTE_COOLDOWN_MS = 30000L

    // Off-route distance scales with current speed (see offRouteDistanceForSpeed),
    // from the floor at standstill up to the ceiling at 150 km/h.
    private const val OFF_ROUTE_DISTANCE_FLOOR_M = 30.0
    private const val OFF_ROUTE_DISTANCE_CEIL_M  = 110.0
    @Volatile private var offRouteSinceMs = 0L
    @Volatile private var lastRerouteAtMs = 0L
    @Volatile private var lastSnapAtMs = 0L

    @Volatile private var lastSpokenText: String = ""
    @Volatile private var lastSpokenAtMs = 0L

    @Volatile private var nextStepIndex = -1  // index of the current upcoming step
    private var prepareCueFiredForIdx: Int = -1
    private var turnInCueFiredForIdx: Int = -1
    private var confirmCueFiredForIndex: Int = -1

    // Wrong-direction monitor: closest distance reached so far to the current step.
    @Volatile private var minDistStepIdx: Int = -1
    @Volatile private var minDistMForStep: Int = Int.MAX_VALUE
    @Volatile private var wrongDirSinceMs: Long = 0L
    private const val WRONG_DIRECTION_HYST_M = 30
    private const val WRONG_DIRECTION_DURATION_MS = 4000L

    @Volatile private var routeMatcher: RouteMatcher? = null
    @Volatile private var lowConfidenceStreak = 0

    private val _activeStep = MutableStateFlow<TurnByTurnState?>(null)

    /**
     * Listen to this from the UI: emits the upcoming maneuver info (or null when not armed).
     */
    val activeStep: StateFlow<TurnByTurnState?> = _activeStep.asStateFlow()

    fun lastTrace(): Trace? = lastTrace

    @Synchronized
    fun start(ttsManager: AlertSoundManager) {
        // Cancelling first keeps a single collector resetting the shared state.
        activeJob?.cancel()
        voice = ttsManager
        // Arm synchronously from the current values; the collector below picks up
        // any later route or destination changes.
        val seedSteps = OsrmRouter.stepsFlow.value
        val seedHasDestination = AppSettings.hasActiveDestinationFlow.value
        if (seedHasDestination && seedSteps.isNotEmpty()) {
            // With more than one step, arming starts at index 1.
            nextStepIndex = if (seedSteps.size > 1) 1 else 0
            prepareCueFiredForIdx = -1
            turnInCueFiredForIdx = -1
            confirmCueFiredForIndex = -1
            minDistStepIdx = -1
            minDistMForStep = Int.MAX_VALUE
            wrongDirSinceMs = 0L
            routeMatcher = if (AppSettings.useHmmMapMatching) RouteMatcher(seedSteps) else null
            lowConfidenceStreak = 0
            Log.i(TAG, "turn-by-turn armed (sync) : ${seedSteps.size} steps, hmm=${routeMatcher != null}")
        } else {
            nextStepIndex = -1
            prepareCueFiredForIdx = -1
            turnInCueFiredForIdx = -1
            confirmCueFiredForIndex = -1
            minDistStepIdx = -1
            minDistMForStep = Int.MAX_VALUE
            wrongDirSinceMs = 0L
            routeMatcher = null
            lowConfidenceStreak = 0
        }
        // Cleared here so the HUD shows nothing until the next fix is processed.
        _activeStep.value = null
        activeJob = scope.launch {
            // Arm only when both a route is available and a destination is active.
            // Step 0 (departure) is skipped when the route has more than one step.
            val armedSteps = combine(
                OsrmRouter.stepsFlow,
                AppSettings.hasActiveDestinationFlow,
            ) { steps, hasDestination -> if (hasDestination) steps else emptyList() }
            armedSteps.collect { steps -> synchronized(TurnByTurnEngine) {
                if (steps.isNotEmpty()) {
                    nextStepIndex = if (steps.size > 1) 1 else 0
                    prepareCueFiredForIdx = -1
                    turnInCueFiredForIdx = -1
                    confirmCueFiredForIndex = -1
                    minDistStepIdx = -1
                    minDistMForStep = Int.MAX_VALUE
                    wrongDirSinceMs = 0L
                    // The HMM matcher is only built when the user enabled it in the settings.
                    routeMatcher = if (AppSettings.useHmmMapMatching) RouteMatcher(steps) else null
                    lowConfidenceStreak = 0
                    Log.i(TAG, "turn-by-turn armed : ${steps.size} steps, hmm=${routeMatcher != null}")
                } else {
                    nextStepIndex = -1
                    prepareCueFiredForIdx = -1
                    turnInCueFiredForIdx = -1
                    confirmCueFiredForIndex = -1
                    minDistStepIdx = -1
                    minDistMForStep = Int.MAX_VALUE
                    wrongDirSinceMs = 0L
                    routeMatcher = null
                    lowConfidenceStreak = 0
                    _activeStep.value = null
                }
            } }
        }
    }

    /**
     * A fix of the phone's GPS. While the navigation simulator drives, it feeds its own fixes and
     * the real ones are left out. [bearingDeg] is not used by the cues.
     */
    fun onUserFix(lat: Double, lon: Double, speedKmh: Float, bearingDeg: Float?) {
        if (NavSimulator.running.value) return
        onFix(lat, lon, speedKmh, voice ?: return)
    }

    /**
     * Feed every received GPS fix into the engine. Voice cues fire directly via
     * [AlertSoundManager.speakNav] when thresholds are crossed.
     * The UI panel always re-emits state so the arrow stays visible until arrival.
     */
    @Synchronized
    fun onFix(lat: Double, lon: Double, speedKmh: Float, ttsManager: AlertSoundManager) {
        val steps = OsrmRouter.stepsFlow.value
        val stepIdx = nextStepIndex
        // This guard also catches an index left over from a longer route after stepsFlow shrinks.
        if (steps.isEmpty() || stepIdx < 0 || stepIdx >= steps.size) {
            // Publish null so the HUD hides on arrival / route clear.
            if (_activeStep.value != null) {
                _activeStep.value = null
            }
            // Always record the trace, so it shows why nothing is displayed.
            lastTrace = Trace(
                tsMs = System.currentTimeMillis(),
                nextStepIndex = stepIdx,
                stepsSize = steps.size,
                distM = -1,
                preCueDistM = -1,
                voiceAllowed = AppSettings.showNavInstructions,
                firedPre = false,
                firedConfirm = false,
            )
            return
        }

        val next = steps[stepIdx]
        val distM = haversineM(lat, lon, next.lat, next.lon)
        // Truncated toward zero: 29.9 m becomes 29.
        val distInt = distM.toInt()

        // ---- Wrong-direction monitor ----
        // Track the closest distance reached to the current step; moving more than
        // WRONG_DIRECTION_HYST_M beyond it for WRONG_DIRECTION_DURATION_MS flags the
        // step as wrong-direction, which silences the cues and marks the state.
        if (stepIdx != minDistStepIdx) {
            minDistStepIdx = stepIdx
            minDistMForStep = distInt
            wrongDirSinceMs = 0L
        } else {
            // minDistMForStep was assigned from distInt on this step's first fix, so Int.MAX_VALUE
            // never reaches this addition. Example: with a closest approach of 120 m, a fix at 151
            // m starts the timer and a fix at 150 m or less clears it.
            if (distInt > minDistMForStep + WRONG_DIRECTION_HYST_M) {
                if (wrongDirSinceMs == 0L) {
                    wrongDirSinceMs = System.currentTimeMillis()
                    Log.i(TAG, "wrong-direction timer started for step $stepIdx (dist=${distInt} m, mark=${minDistMForStep} m)")
                }
            } else {
                // The closest mark is lowered only inside the hysteresis band. Moving away never
                // raises it.
                if (distInt < minDistMForStep) minDistMForStep = distInt
                if (wrongDirSinceMs != 0L) {
                    Log.i(TAG, "back on track for step $stepIdx (dist=${distInt} m, mark=${minDistMForStep} m)")
                    wrongDirSinceMs = 0L
                }
            }
        }
        // Cues are silenced only after the timer has run WRONG_DIRECTION_DURATION_MS without a
        // return to the band.
        val suppressForWrongDirection =
            wrongDirSinceMs != 0L &&
            (System.currentTimeMillis() - wrongDirSinceMs) >= WRONG_DIRECTION_DURATION_MS

        // ---- Voice cues ----
        //   • prepare  at the prepare distance, only when it lies clearly before the turn-in distance.
        //   • turn-in  between the confirm and turn-in distances.
        //   • confirm  within the confirm distance.
        // Each fires at most once per step.
        val navVoiceEnabled = AppSettings.navVoiceEnabled
        val confirmCeil  = confirmCueDistanceForSpeed(speedKmh)
        val prepareCeil  = prepareCueDistanceForSpeed(speedKmh)
        val turnInCeil   = turnInCueDistanceForSpeed(speedKmh)
        var firedPre = false
        var firedConf = false
        var preCueDistM: Int = -1
        if (navVoiceEnabled && !suppressForWrongDirection
            && stepIdx != prepareCueFiredForIdx
            && distM <= prepareCeil && prepareCeil > turnInCeil + PREPARE_TURN_IN_GAP_M) {
            // Markers hold the step index they fired for, so moving to another index re-arms all
            // three cues. They are reset to -1 on arming because a new route can reuse the same
            // index.
            prepareCueFiredForIdx = stepIdx
            // Example: 183 m is announced as 200 m. Values below 50 are announced as 50, and
            // values above 5000 as 5000.
            preCueDistM = snapAnnouncedDistanceToGrid(distInt)
            // Prepare and turn-in can both fire on the same fix. With no road name their texts can
            // match, and speakDedup then drops the second one.
            speakDedup(ttsManager, formatPreCue(next, preCueDistM, false, computeMultiCueOrNull(steps, stepIdx, speedKmh)))
            firedPre = true
        }
        if (navVoiceEnabled && !suppressForWrongDirection
            && stepIdx != turnInCueFiredForIdx
            && distM <= turnInCeil && distM > confirmCeil) {
            turnInCueFiredForIdx = stepIdx
            preCueDistM = snapAnnouncedDistanceToGrid(distInt)
            speakDedup(ttsManager, formatPreCue(next, preCueDistM, true, computeMultiCueOrNull(steps, stepIdx, speedKmh)))
            firedPre = true
        }
        if (navVoiceEnabled && !suppressForWrongDirection
            && stepIdx != confirmCueFiredForIndex
            && distM <= confirmCeil) {
            confirmCueFiredForIndex = stepIdx
            speakDedup(ttsManager, formatCue(next, distInt, true))
            firedConf = true
        }

        // Record the trace (set before any index advance).
        lastTrace = Trace(
            tsMs = System.currentTimeMillis(),
            nextStepIndex = stepIdx,
            stepsSize = steps.size,
            distM = distInt,
            preCueDistM = preCueDistM,
            voiceAllowed = navVoiceEnabled,
            firedPre = firedPre,
            firedConfirm = firedConf,
        )

        val cadreTooFar = distM > maxLookaheadDistanceForSpeed(speedKmh)
        // The roundabout modifier from bearings wins when both bearings are present; otherwise the
        // step's own modifier is used.
        _activeStep.value = TurnByTurnState(
            stepIndex = stepIdx,
            distanceM = distInt,
            maneuverType = next.maneuverType,
            maneuverModifier = roundaboutModifierFromBearings(
                next.maneuverType, next.bearingBefore, next.bearingAfter
            ) ?: next.maneuverModifier,
            roadName = next.roadName,
            exitNumber = next.exitNumber,
            wrongDirection = suppressForWrongDirection,
            tooFarForCadre = cadreTooFar,
            lanes = next.lanes,
        )

        // Advance to the next maneuver once close to the current maneuver point.
        if (distM < PAST_MANEUVER_TOLERANCE_M && stepIdx + 1 < steps.size) {
            nextStepIndex = stepIdx + 1
        } else if (distM < PAST_MANEUVER_TOLERANCE_M && next.maneuverType == "arrive") {
            _activeStep.value = null
            nextStepIndex = -1
        }

        // ---- Off-route recovery ----
        // No off-route logic on the final "arrive" step.
        if (next.maneuverType == "arrive") return

        val result = routeMatcher?.match(lat, lon)
        val perpDist: Double
        if (result != null) {
            // Count consecutive low-confidence matches.
            if (result.confidence < 0.05) {
                lowConfidenceStreak++
            } else {
                lowConfidenceStreak = 0
            }
            perpDist = result.perpendicularM
        } else {
            // Without a matcher the distance comes from straight segments between consecutive
            // maneuver points.
            lowConfidenceStreak = 0
            perpDist = perpendicularDistanceToRouteM(lat, lon, steps)
        }
        val offDist = offRouteDistanceForSpeed(speedKmh)
        val now = System.currentTimeMillis()
        // Either condition alone is hard off-route. Fewer than two route points give an infinite
        // distance, so they always count as hard.
        val hardOffRoute = perpDist > 150.0 || lowConfidenceStreak >= 3
        if (perpDist <= offDist && !hardOffRoute) {
            if (offRouteSinceMs != 0L) {
                Log.i(TAG, "back on route (perp=${perpDist.toInt()} m)")
                offRouteSinceMs = 0L
            }
            // lastSnapAtMs only moves when a snap happens. Without one, the forward scan runs on
            // every on-route fix.
            if (now - lastSnapAtMs >= SNAP_COOLDOWN_MS) {
                val proposed = findClosestForwardStep(lat, lon, steps, stepIdx)
                if (proposed > stepIdx) {
                    Log.i(TAG, "snapping pointer $stepIdx → $proposed (driver advanced)")
                    nextStepIndex = proposed
                    // Reset per-step cue tracking — the new step hasn't fired its own cues yet.
                    prepareCueFiredForIdx = -1
                    turnInCueFiredForIdx = -1
                    confirmCueFiredForIndex = -1
                    lastSnapAtMs = now
                    return
                }
            }
            return
        }
        // Off route — start the timer, or reroute once it has run long enough
        // (immediately when hard off-route), subject to the reroute cooldown.
        if (offRouteSinceMs == 0L) {
            offRouteSinceMs = now
            Log.i(TAG, "off-route detected (perp=${perpDist.toInt()} m, hard=$hardOffRoute, lcStreak=$lowConfidenceStreak) — starting timer")
            return
        }
        // The timer is not cleared while the cooldown blocks, so a reroute fires on the first fix
        // after the cooldown has passed.
        if ((hardOffRoute || now - offRouteSinceMs >= OFF_ROUTE_DURATION_MS) &&
                now - lastRerouteAtMs >= REROUTE_COOLDOWN_MS) {
            // The cooldown starts even if triggerReroute then skips or fails, so the next attempt
            // waits REROUTE_COOLDOWN_MS.
            lastRerouteAtMs = now
            offRouteSinceMs = 0L
            triggerReroute(lat, lon)
        }
    }

    /**
     * Only an identical text within DEDUPE_VOICE_MS is dropped; a different text is always spoken
     * and restarts the window.
     */
    private fun speakDedup(manager: AlertSoundManager, text: String) {
        val now = System.currentTimeMillis()
        if (text == lastSpokenText && now - lastSpokenAtMs < DEDUPE_VOICE_MS) {
            Log.i(TAG, "deduped voice cue (within ${DEDUPE_VOICE_MS}ms): \"$text\"")
            return
        }
        lastSpokenText = text
        lastSpokenAtMs = now
        manager.speakNav(text)
    }

    /** Requests a new route from ([lat], [lon]) to the cached destination of the active route. */
    private fun triggerReroute(lat: Double, lon: Double) {
        val destLat = AppSettings.activeDestinationRouteDestLat
        val destLon = AppSettings.activeDestinationRouteDestLon
        if (destLat == null || destLon == null) {
            Log.w(TAG, "reroute skipped — no cached destination (sport loop?)")
            return
        }
        val vehicleType = AppSettings.vehicleType
        Log.i(TAG, "reroute : (%.2f, %.2f) → (%.2f, %.2f) for %s".format(lat, lon, destLat, destLon, vehicleType))
        // runCatching keeps a router exception from propagating out of onFix.
        runCatching {
            OsrmRouter.start(lat, lon, destLat, destLon, vehicleType)
        }.onFailure { e ->
            Log.w(TAG, "reroute call failed: ${e.message}", e)
        }
    }

    /**
     * Returns the direction of the step after [stepIdx] when it will be reached within
     * [MULTI_CUE_MAX_GAP_S] at the current speed, so it can be chained to the cue.
     */
    internal fun computeMultiCueOrNull(steps: List<OsrmRouter.Step>, stepIdx: Int, speedKmh: Float): MultiCueExtra? {
        if (speedKmh < 5f) return null
        if (stepIdx + 1 >= steps.size) return null
        val following = steps[stepIdx + 1]
        if (following.maneuverType == "arrive") return null
        // A negative step distance is treated as 0, so the following direction is always chained
        // at speeds of 5 km/h and above. Example: at 50 km/h (13.89 m/s), 12 s covers 166.7 m, so
        // gaps up to about 166 m are chained.
        val gapM = steps[stepIdx].distanceM.coerceAtLeast(0)
        val speedMs = (speedKmh / 3.6f).toDouble()
        if (speedMs <= 0.0) return null
        if (gapM / speedMs > MULTI_CUE_MAX_GAP_S) return null
        return MultiCueExtra(directionLabel(following).lowercase(Locale.ROOT))
    }

    internal fun confirmCueDistanceForSpeed(speedKmh: Float): Double {
        // Examples: 2 s at 100 km/h gives 55.6 m. At 50 km/h the 27.8 m result is raised to the 30
        // m floor, and from 144 km/h up it is held at the 80 m ceiling.
        return (speedKmh.coerceAtLeast(0f) / 3.6f * CONFIRM_CUE_LEAD_TIME_S)
            .coerceIn(CONFIRM_CUE_DISTANCE_FLOOR_M, CONFIRM_CUE_DISTANCE_CEIL_M)
    }

    internal fun prepareCueDistanceForSpeed(speedKmh: Float): Double {
        val m = speedKmh.coerceAtLeast(0f) / 3.6f * PREPARE_LEAD_TIME_S
        return if (m < PREPARE_MIN_DISTANCE_M) PREPARE_MIN_DISTANCE_M else m
    }

    internal fun turnInCueDistanceForSpeed(speedKmh: Float): Double {
        val m = speedKmh.coerceAtLeast(0f) / 3.6f * TURN_IN_LEAD_TIME_S
        return if (m < TURN_IN_MIN_DISTANCE_M) TURN_IN_MIN_DISTANCE_M else m
    }

    internal fun minPreCueDistanceForSpeed(speedKmh: Float): Double {
        return speedKmh.coerceAtLeast(0f) / 3.6f * PRE_CUE_MIN_LEAD_TIME_S
    }

    internal fun offRouteDistanceForSpeed(speedKmh: Float): Double {
        val clamped = speedKmh.coerceAtLeast(0f).coerceAtMost(150f)
        // Linear between the floor and the ceiling. Example: 75 km/h gives 75 / 150 × 80 + 30 = 70
        // m.
        return clamped / 150.0 * (OFF_ROUTE_DISTANCE_CEIL_M - OFF_ROUTE_DISTANCE_FLOOR_M) + OFF_ROUTE_DISTANCE_FLOOR_M
    }

    internal fun directionLabel(step: OsrmRouter.Step): String {
        // The modifier is checked before the maneuver type, so a "fork" with modifier "left" is
        // announced as a left turn. A blank configured label falls back to the French default.
        when (step.maneuverModifier) {
            "slight right" -> return AppSettings.labelOrBlank("turn_slight_right").ifBlank { "Serrez à droite" }
            "sharp left" -> return AppSettings.labelOrBlank("turn_sharp_left").ifBlank { "Tournez fortement à gauche" }
            "slight left" -> return AppSettings.labelOrBlank("turn_slight_left").ifBlank { "Serrez à gauche" }
            "sharp right" -> return AppSettings.labelOrBlank("turn_sharp_right").ifBlank { "Tournez fortement à droite" }
            "left" -> return AppSettings.labelOrBlank("turn_left").ifBlank { "Tournez à gauche" }
            "right" -> return AppSettings.labelOrBlank("turn_right").ifBlank { "Tournez à droite" }
            "uturn" -> return AppSettings.labelOrBlank("turn_uturn").ifBlank { "Faites demi-tour" }
            "straight" -> return AppSettings.labelOrBlank("turn_straight").ifBlank { "Continuez tout droit" }
        }
        return when (step.maneuverType) {
            "end-of-road", "end of road" ->
                AppSettings.labelOrBlank("turn_end_of_road").ifBlank { "Au bout de la route" }
            "on ramp", "on-ramp" ->
                AppSettings.labelOrBlank("turn_on_ramp").ifBlank { "Prenez la bretelle" }
            "off ramp", "off-ramp" ->
                AppSettings.labelOrBlank("turn_off_ramp").ifBlank { "Prenez la sortie" }
            "fork" ->
                AppSettings.labelOrBlank("turn_fork").ifBlank { "Restez sur" }
            "merge" ->
                AppSettings.labelOrBlank("turn_merge").ifBlank { "Insérez-vous" }
            else ->
                AppSettings.labelOrBlank("turn_continue").ifBlank { "Continuez" }
        }
    }

    internal fun formatCue(step: OsrmRouter.Step, distM: Int, now: Boolean): String {
        val direction = directionLabel(step)
        val distance = formatDistance(distM)
        val road = step.roadName.takeUnless { it.isBlank() }
        if (step.maneuverType == "arrive") {
            return AppSettings.labelOrBlank("turn_arrive").ifBlank { "Vous êtes arrivé à destination." }
        }
        if (step.maneuverType != "roundabout" && step.maneuverType != "rotary") {
            if (now) return "$direction."
            val template = AppSettings.labelOrBlank("turn_in_distance").ifBlank { "Dans %s, %s" }
            // The first %s always takes the distance. If the template has no second %s, the
            // direction is appended after a space instead.
            val withDistance = template.replaceFirst("%s", distance)
            val phrase = if (withDistance.contains("%s")) {
                withDistance.replaceFirst("%s", direction.lowercase(Locale.ROOT))
            } else {
                "$withDistance $direction"
            }
            return if (road != null) "$phrase sur $road." else "$phrase."
        }
        // Exit numbers below 1 are announced as exit 1.
        val exit = step.exitNumber.coerceAtLeast(1)
        if (now) {
            return AppSettings.labelOrBlank("turn_roundabout_now")
                .ifBlank { "Au rond-point, prenez la sortie %d." }
                .replace("%d", exit.toString())
        }
        return AppSettings.labelOrBlank("turn_roundabout_in")
            .ifBlank { "Dans %s, au rond-point, prenez la sortie %d." }
            .replace("%s", distance)
            .replace("%d", exit.toString())
    }

    internal fun formatPreCue(step: OsrmRouter.Step, distM: Int, turnIn: Boolean, extra: MultiCueExtra?): String {
        val direction = directionLabel(step)
        val distance = formatDistance(distM)
        val road = step.roadName.takeUnless { it.isBlank() }
        if (step.maneuverType != "roundabout" && step.maneuverType != "rotary") {
            val template = AppSettings.labelOrBlank("turn_in_distance").ifBlank { "Dans %s, %s" }
            val withDistance = template.replaceFirst("%s", distance)
            var phrase = if (withDistance.contains("%s")) {
                withDistance.replaceFirst("%s", direction.lowercase(Locale.ROOT))
            } else {
                "$withDistance $direction"
            }
            // The road name is only announced in the prepare cue.
            if (!turnIn && road != null) {
                phrase = "$phrase sur $road"
            }
            return if (extra != null) "$phrase, puis ${extra.nextDirectionPhrase}." else "$phrase."
        }
        val exit = step.exitNumber.coerceAtLeast(1)
        val sentence = AppSettings.labelOrBlank("turn_roundabout_in")
            .ifBlank { "Dans %s, au rond-point, prenez la sortie %d." }
            .replace("%s", distance)
            .replace("%d", exit.toString())
            .trimEnd('.')
        return if (extra != null) "$sentence, puis ${extra.nextDirectionPhrase}." else "$sentence."
    }

    internal fun formatDistance(meters: Int): String {
        val metersTemplate = "%d mètres"
        if (meters < 100) {
            return AppSettings.labelOrBlank("turn_dist_short").ifBlank { metersTemplate }
                .replace("%d", meters.toString())
        }
        if (meters < 1000) {
            return AppSettings.labelOrBlank("turn_dist_medium").ifBlank { metersTemplate }
                .replace("%d", (meters / 50 * 50).toString())
        }
        return AppSettings.labelOrBlank("turn_dist_long").ifBlank { "%.1f km" }
            .replace("%.1f", "%.1f".format(meters / 1000.0))
    }

    internal fun haversineM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2.0) * sin(dLat / 2.0) +
            cos(Math.toRadians(lat2)) * cos(Math.toRadians(lat1)) * sin(dLon / 2.0) * sin(dLon / 2.0)
        // 2 × mean Earth radius (6 371 km)
        return atan2(sqrt(a), sqrt(1.0 - a)) * 1.2742E7
    }

    /** Shortest distance from ([lat], [lon]) to the polyline through the finite step points. */
    internal fun perpendicularDistanceToRouteM(lat: Double, lon: Double, steps: List<OsrmRouter.Step>): Double {
        if (steps.size < 2) return Double.POSITIVE_INFINITY
        var best = Double.POSITIVE_INFINITY
        var prev: OsrmRouter.Step? = null
        for (step in steps) {
            // Non-finite points are skipped, and the polyline joins their neighbours directly.
            if (!step.lat.isFinite() || !step.lon.isFinite()) continue
            if (prev != null) {
                val d = pointToSegmentDistanceM(lat, lon, prev.lat, prev.lon, step.lat, step.lon)
                if (d < best) best = d
            }
            prev = step
        }
        return best
    }

    /** Point-to-segment distance on a local equirectangular projection. */
    private fun pointToSegmentDistanceM(
        lat: Double, lon: Double,
        aLat: Double, aLon: Double,
        bLat: Double, bLon: Double,
    ): Double {
        // 111320 m per degree of latitude. Longitude degrees shrink by the cosine of the segment's
        // mean latitude.
        val mPerDegLon = cos(Math.toRadians((aLat + bLat) / 2.0)) * 111320.0
        val ax = aLon * mPerDegLon
        val ay = aLat * 111320.0
        val px = mPerDegLon * lon
        val py = 111320.0 * lat
        val dx = bLon * mPerDegLon - ax
        val dy = bLat * 111320.0 - ay
        val lenSq = dy * dy + dx * dx
        if (lenSq == 0.0) {
            return hypot(px - ax, py - ay)
        }
        // t is clamped to [0, 1], so points past either end measure to that endpoint.
        val t = (((py - ay) * dy + (px - ax) * dx) / lenSq).coerceIn(0.0, 1.0)
        return hypot(px - (dx * t + ax), py - (t * dy + ay))
    }

    /**
     * Derives the turn modifier of a roundabout maneuver from its entry and exit
     * bearings. Returns null for other maneuver types or when a bearing is missing.
     */
    internal fun roundaboutModifierFromBearings(maneuverType: String, bearingBefore: Int, bearingAfter: Int): String? {
        when (maneuverType) {
            "roundabout", "rotary", "exit-roundabout", "roundabout-turn" -> Unit
            else -> return null
        }
        if (bearingBefore < 0 || bearingAfter < 0) {
            Log.d(TAG, "roundaboutModifierFromBearings: bearings missing (before=$bearingBefore after=$bearingAfter) — caller will fall back to OSRM textual modifier")
            return null
        }
        // Signed turn angle in (-180, 180], positive to the right.
        var delta = (bearingAfter - bearingBefore + 540) % 360 - 180
        // A reversal computes as -180 (before 0, after 180 gives 720 % 360 - 180), so it is folded
        // to 180 to keep the range (-180, 180].
        if (delta == -180) delta = 180
        val absDelta = abs(delta)
        return when {
            absDelta < 20 -> "straight"
            absDelta < 50 -> if (delta > 0) "slight right" else "slight left"
            absDelta < 110 -> if (delta > 0) "right" else "left"
            absDelta < 160 -> if (delta > 0) "sharp right" else "sharp left"
            else -> "uturn"
        }
    }

    /** Returns the value of [PRE_CUE_GRID_M] closest to [distM]. */
    internal fun snapAnnouncedDistanceToGrid(distM: Int): Int {
        // Ties keep the earlier, larger grid value because the array is descending and the
        // comparison is strict. Example: 450 is announced as 500, not 400.
        var best = PRE_CUE_GRID_M[0]
        var bestDiff = Int.MAX_VALUE
        for (grid in PRE_CUE_GRID_M) {
            val diff = if (grid >= distM) grid - distM else distM - grid
            if (diff < bestDiff) {
                best = grid
                bestDiff = diff
            }
        }
        return best
    }

    /**
     * Scan forward from [startIdx] and return the step whose maneuver node is
     * closest to ([lat], [lon]). Returns [startIdx] unchanged when no later
     * maneuver is closer. A 10 m margin acts as a hysteresis so flickering between
     * two nearly-equidistant steps doesn't churn the pointer.
     *
     * Skipped steps never get voice cues fired; they still remain part of the
     * polyline for off-route distance computation.
     */
    internal fun findClosestForwardStep(lat: Double, lon: Double, steps: List<OsrmRouter.Step>, startIdx: Int): Int {
        // Bounded to current + 8 to keep the scan cheap on long routes.
        if (startIdx >= steps.size - 1) return startIdx
        var bestIdx = startIdx
        var bestDist = if (startIdx in steps.indices)
            haversineM(lat, lon, steps[startIdx].lat, steps[startIdx].lon)
        else
            Double.POSITIVE_INFINITY
        // Indices stay inside the list, so the loop never reads past the last step.
        val scanEnd = minOf(startIdx + 8, steps.size - 1)
        for (i in (startIdx + 1)..scanEnd) {
            val step = steps[i]
            if (!step.lat.isFinite() || !step.lon.isFinite()) continue
            val d = haversineM(lat, lon, step.lat, step.lon)
            // The 10 m hysteresis margin. Example: with the current step at 200 m, a later step at
            // 195 m is ignored and one at 185 m is taken.
            if (d < bestDist - 10.0) {
                bestIdx = i
                bestDist = d
            }
        }
        return bestIdx
    }

    internal fun maxLookaheadDistanceForSpeed(speedKmh: Float): Double {
        // 90 s of driving ahead, kept between 300 m and 5 km.
        val m = (speedKmh.coerceAtLeast(0f) / 3.6f) * 90.0
        // Example: 50 km/h gives 13.89 × 90 = 1250 m. The 300 m floor applies below 12 km/h and
        // the 5000 m ceiling from 200 km/h.
        return m.coerceIn(300.0, 5000.0)
    }

    data class MultiCueExtra(val nextDirectionPhrase: String)

    data class Trace(
        val tsMs: Long,
        val nextStepIndex: Int,
        val stepsSize: Int,
        val distM: Int,
        val preCueDistM: Int,
        val voiceAllowed: Boolean,
        val firedPre: Boolean,
        val firedConfirm: Boolean,
    )

    data class TurnByTurnState(
        val stepIndex: Int,
        val distanceM: Int,
        val maneuverType: String,
        val maneuverModifier: String,
        val roadName: String,
        val exitNumber: Int,
        val wrongDirection: Boolean = false,
        val tooFarForCadre: Boolean = false,
        val lanes: List<OsrmRouter.Lane> = emptyList(),
    )
}
