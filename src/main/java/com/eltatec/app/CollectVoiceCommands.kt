package com.eltatec.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.BugReporter
import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.GaugeDisplayMode
import com.eltatec.app.data.NominatimGeocoder
import com.eltatec.app.data.OsmTileCache
import com.eltatec.app.data.PoiKind
import com.eltatec.app.data.ai.ConversationSession
import com.eltatec.app.data.ai.MultiStopPlanner
import com.eltatec.app.data.community.ReportType
import com.eltatec.app.data.vehicle.EnergyAutonomyEngine
import com.eltatec.app.data.vehicle.EnergyFill
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.data.voice.VoiceIntentRouter
import com.eltatec.app.service.VoiceWheelMediaSession
import com.eltatec.app.ui.screens.endTripRecording
import com.eltatec.app.ui.screens.forceStartRecorder
import com.eltatec.app.ui.screens.startCircuit
import com.eltatec.app.ui.screens.startNavigation
import com.eltatec.app.ui.screens.startTripBusiness
import com.eltatec.app.ui.screens.tripFigures
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The steering-wheel voice command: each press of the wheel's button listens once (Android's
 * speech recognizer) and hands what was said to [VoiceIntentRouter], with the fuel stations of the
 * map tiles around the driver and the recent destinations as the places to navigate to. A
 * dictated price without a station near asks for the station's name, which the next press answers;
 * a list of stops is put in order by [MultiStopPlanner], which is spoken; a fill or charge is recorded
 * in [VehicleEnergyStore] and the range is spoken; an app command is done, and each outcome is answered aloud.
 */
internal suspend fun MainActivity.collectVoiceCommands(aid: DriverAidSetup) {
    VoiceWheelMediaSession.voiceTriggers.collect {
        val said = listenOnce(this) ?: return@collect
        val fix = aid.gps.fix.value
        val stations = if (fix == null) emptyList() else withContext(Dispatchers.IO) { (-1..1).flatMap { dy ->
            (-1..1).mapNotNull { dx -> aid.roadProvider.cache.get(OsmTileCache.tileIdFor(fix.lat + dy * OsmTileCache.TILE_DEG, fix.lon + dx * OsmTileCache.TILE_DEG)) }
        }.flatMap { it.pois }.filter { it.kind == PoiKind.FUEL_STATION }
            .map { VoiceIntentRouter.NearbyStation(it.lat, it.lon, it.osmId, it.name ?: it.brand.orEmpty()) } }
        val recent = AppSettings.recentDestinations
        when (val outcome = VoiceIntentRouter.route(this, said, stations, recent.map { it.label })) {
            VoiceIntentRouter.Outcome.AskStationName ->
                AlertSoundManager.getInstance()?.speak(AppSettings.labelOrBlank("voice_ask_station").ifBlank { "Quelle station ?" })
            is VoiceIntentRouter.Outcome.NavigateTo -> {
                // A recent destination by its name, else the place the geocoder finds.
                val known = recent.firstOrNull { it.label == outcome.target }
                if (known != null) startNavigation(known.lat, known.lon, known.label)
                else pickFound(NominatimGeocoder.search(this, outcome.target, 5))?.let { startNavigation(it.lat, it.lon, it.displayName) }
            }
            is VoiceIntentRouter.Outcome.FuelPriceSaved -> speak(AppSettings.label("voice_fuel_price_saved_fmt").format(
                outcome.fuelWireId.replace('_', ' '), "%.2f".format(outcome.priceEur),
                outcome.stationName.ifBlank { AppSettings.label("voice_fuel_station_generic") },
            ))
            VoiceIntentRouter.Outcome.FuelPriceAlready -> speak(AppSettings.label("voice_fuel_price_already"))
            VoiceIntentRouter.Outcome.FuelPriceBadValue -> speak(AppSettings.label("voice_fuel_price_bad_value"))
            VoiceIntentRouter.Outcome.FuelPriceNoName -> speak(AppSettings.label("voice_fuel_price_no_name"))
            is VoiceIntentRouter.Outcome.Reported ->
                AppSettings.labelOrBlank("voice_act_report_" + (REPORT_LABELS[outcome.type] ?: outcome.type.wireId)).ifBlank { null }?.let(::speak)
            is VoiceIntentRouter.Outcome.BadAmount ->
                speak(AppSettings.label(if (outcome.kind == EnergyFill.FillKind.FUEL_PLEIN) "voice_fuel_bad_liters" else "voice_charge_bad_amount"))
            is VoiceIntentRouter.Outcome.Do -> runCommand(aid, outcome.command)
            VoiceIntentRouter.Outcome.StartChat -> if (AppSettings.aiConversationEnabled) converse()
            is VoiceIntentRouter.Outcome.PlanStops -> {
                val plan = MultiStopPlanner.plan(this, outcome.stops, outcome.constraints)
                AlertSoundManager.getInstance()?.speak(
                    if (plan.isEmpty()) AppSettings.labelOrBlank("ai_multi_stop_failed").ifBlank { "Je n'ai pas pu organiser ces arrêts." }
                    else AppSettings.labelOrBlank("ai_multi_stop_done").ifBlank { "Ordre suggéré : " } + plan.joinToString(", ") { it.label },
                )
            }
            is VoiceIntentRouter.Outcome.Refilled -> recordRefill(aid, outcome)
            VoiceIntentRouter.Outcome.RangeAsked -> speakRange()
            else -> Unit
        }
    }
}

private fun speak(text: String) {
    AlertSoundManager.getInstance()?.speak(text)
}

/** The report types whose spoken answer (`voice_act_report_<suffix>`) is named otherwise than their wire id. */
private val REPORT_LABELS = mapOf(
    ReportType.WRONG_WAY_DRIVER to "wrong_way", ReportType.PROTEST_BLOCKAGE to "protest", ReportType.DAMAGED_BARRIER to "barrier",
    ReportType.BROKEN_TRAFFIC_LIGHT to "broken_light", ReportType.OIL_SPILL to "oil", ReportType.SNOW_ON_ROAD to "snow",
    ReportType.STRONG_WIND to "wind", ReportType.SMOKE_POLLUTION to "smoke",
)

/** The one place found, or, when several are, the one the driver names after hearing them; null for none. */
private suspend fun MainActivity.pickFound(found: List<NominatimGeocoder.Match>): NominatimGeocoder.Match? {
    if (found.size < 2) return found.firstOrNull()
    speak(AppSettings.label("voice_nav_multi_matches_fmt").format(found.joinToString(", ") { it.displayName.substringBefore(',') }))
    return listenOnce(this)?.let { VoiceIntentRouter.pickPlace(it, found.map { m -> m.displayName }) }?.let(found::get)
}

/** Does an app command through the code its screen uses, and says so. */
private suspend fun MainActivity.runCommand(aid: DriverAidSetup, command: VoiceIntentRouter.Command) {
    val rec = aid.tripRecorder
    val key = when (command) {
        VoiceIntentRouter.Command.TRIP_START -> "voice_trip_started".also { forceStartRecorder(rec) }
        VoiceIntentRouter.Command.TRIP_PRO_START -> "voice_trip_pro_started".also { AppSettings.businessTripActive = true; startTripBusiness(rec) }
        VoiceIntentRouter.Command.TRIP_STOP -> "voice_trip_stopped".also { endTripRecording(rec) }
        VoiceIntentRouter.Command.AVOID_MOTORWAY -> "voice_motorway_avoided".also { AppSettings.setRouteExcludeMotorway(true) }
        VoiceIntentRouter.Command.BUG_REPORT -> return reportBug()
        VoiceIntentRouter.Command.BICYCLE, VoiceIntentRouter.Command.PEDESTRIAN, VoiceIntentRouter.Command.MOTORCYCLE -> {
            AppSettings.vehicleType = AppSettings.VehicleType.valueOf(command.name)
            val name = AppSettings.label("vehicle_type_" + command.name.lowercase()).substringAfter(' ')
            return speak(AppSettings.label("voice_vehicle_fmt").format(name))
        }
        VoiceIntentRouter.Command.SPORT -> "voice_sport_on".also { AppSettings.gaugeDisplayMode = GaugeDisplayMode.SPORT }
        VoiceIntentRouter.Command.CIRCUIT -> "voice_circuit_on".also { startCircuit(lapDetector, AppSettings.currentCircuitName, engine.renderState.value) }
        VoiceIntentRouter.Command.GAUGE_SWITCH -> {
            AppSettings.setGaugeMode(!AppSettings.gaugeMode)
            if (AppSettings.gaugeMode) "voice_gauge_mode_analog" else "voice_gauge_mode_digital"
        }
        VoiceIntentRouter.Command.TRIP_SUMMARY ->
            return withContext(Dispatchers.IO) { aid.tripDb.allTrips() }.maxByOrNull { it.startTime }?.let { speak(tripFigures(it)) } ?: Unit
        VoiceIntentRouter.Command.RAIN_LIMIT_ON -> "voice_rain_limit_on".also { AppSettings.setRainSpeedLimitEnabled(true) }
        VoiceIntentRouter.Command.RAIN_LIMIT_OFF -> "voice_rain_limit_off".also { AppSettings.setRainSpeedLimitEnabled(false) }
        VoiceIntentRouter.Command.ECO_ON -> "voice_eco_on".also { AppSettings.setEcoModeEnabled(true) }
        VoiceIntentRouter.Command.ECO_OFF -> "voice_eco_off".also { AppSettings.setEcoModeEnabled(false) }
        VoiceIntentRouter.Command.NEARBY_POIS -> "voice_open_nearby_pois".also { showNearby.value = true }
        VoiceIntentRouter.Command.FAVORITE -> {
            // The active destination is the recent one of its name (starting a route puts it there).
            val dest = AppSettings.recentDestinations.firstOrNull { it.label == AppSettings.destinationLabel }
                ?.takeIf { AppSettings.hasActiveDestination() } ?: return speak(AppSettings.label("voice_fav_no_destination"))
            if (!dest.isFavorite) AppSettings.toggleFavoriteDestination(dest.lat, dest.lon)
            "voice_fav_added"
        }
    }
    speak(AppSettings.label(key))
}

/** Asks what is wrong; the next utterance is the comment the logs are shared with ([BugReporter.sendLogs]'s chooser). */
private suspend fun MainActivity.reportBug() {
    speak(AppSettings.label("voice_bug_ask_desc"))
    val comment = listenOnce(this)
    speak(AppSettings.label(when {
        comment.isNullOrBlank() -> "voice_bug_empty"
        runCatching { BugReporter.sendLogs(this, comment) }.isSuccess -> "voice_bug_thanks"
        else -> "voice_bug_failed"
    }))
}

/**
 * Records the fill or charge at the odometer, the distance of the recorded trips (the one under way
 * included), and speaks the range; a vehicle whose energy is not set up records nothing (the card
 * asks for its kind, capacity and consumption first). A full tank without its litres counts what
 * the estimate says it lacked, a charge without its figure goes to 100 %.
 */
private suspend fun recordRefill(aid: DriverAidSetup, refill: VoiceIntentRouter.Outcome.Refilled) {
    val fuel = refill.kind == EnergyFill.FillKind.FUEL_PLEIN
    if (!VehicleEnergyStore.config.isUsable) {
        AlertSoundManager.getInstance()?.speak(AppSettings.label(if (fuel) "voice_fuel_save_failed" else "voice_charge_save_failed"))
        return
    }
    val km = withContext(Dispatchers.IO) { aid.tripDb.allTrips().sumOf { it.distanceKm.toDouble() }.toFloat() } + aid.tripRecorder.currentTripKm.value
    val lacking = (VehicleEnergyStore.config.tankCapacityL ?: 0f) - (VehicleEnergyStore.state.currentLitersEst ?: 0f)
    when (refill.kind) {
        EnergyFill.FillKind.FUEL_PLEIN -> VehicleEnergyStore.recordFuelFill(refill.amount ?: lacking.coerceAtLeast(0f), km, refill.pricePerUnit)
        EnergyFill.FillKind.CHARGE_SOC -> VehicleEnergyStore.recordChargeBySoc(refill.amount ?: 100f, km, refill.pricePerUnit)
        EnergyFill.FillKind.CHARGE_KWH -> VehicleEnergyStore.recordChargeByKwh(refill.amount!!, km, refill.pricePerUnit)
    }
    speakRange()
}

/** Speaks the estimated range in km, or that it is unknown until a fill or charge gives the level. */
private fun speakRange() {
    val km = EnergyAutonomyEngine.estimatedRangeKm()
    AlertSoundManager.getInstance()?.speak(
        if (km == null) AppSettings.label("voice_range_unknown") else AppSettings.label("voice_range_fmt").format(km.toInt()),
    )
}

/**
 * The hands-free chat: each utterance goes to [ConversationSession] and its answer is spoken, until
 * [ConversationSession.IDLE_TIMEOUT_MS] pass without a question or the dashboard's chip stops it.
 */
private suspend fun MainActivity.converse() {
    ConversationSession.start()
    AlertSoundManager.getInstance()?.speak(AppSettings.labelOrBlank("ai_chat_started").ifBlank { "Mode conversation activé. Je t'écoute." })
    while (!ConversationSession.isIdleExpired()) {
        // Stopping the chat (the dashboard's chip) ends the listening too, so the next utterance goes to the wheel.
        val said = merge(flow { emit(listenOnce(this@converse)) }, ConversationSession.active.filter { !it }.map<Boolean, String?> { null }).first()
        if (!ConversationSession.active.value) break
        if (said == null) continue
        ConversationSession.send(this, said)?.let { AlertSoundManager.getInstance()?.speak(it) }
    }
    if (ConversationSession.active.value) stopConversation()
}

/** Ends the hands-free chat and says so. */
internal fun stopConversation() {
    ConversationSession.stop()
    AlertSoundManager.getInstance()?.speak(AppSettings.labelOrBlank("ai_chat_stopped").ifBlank { "Conversation terminée." })
}

/** One utterance in the app language; null when the recognizer heard nothing or failed. */
private suspend fun listenOnce(context: Context): String? = suspendCancellableCoroutine { cont ->
    val recognizer = SpeechRecognizer.createSpeechRecognizer(context)
    fun done(text: String?) {
        recognizer.destroy()
        if (cont.isActive) cont.resume(text)
    }
    recognizer.setRecognitionListener(object : RecognitionListener {
        override fun onResults(results: Bundle) = done(results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull())
        override fun onError(error: Int) = done(null)
        override fun onReadyForSpeech(params: Bundle?) = Unit
        override fun onBeginningOfSpeech() = Unit
        override fun onRmsChanged(rmsdB: Float) = Unit
        override fun onBufferReceived(buffer: ByteArray?) = Unit
        override fun onEndOfSpeech() = Unit
        override fun onPartialResults(partialResults: Bundle?) = Unit
        override fun onEvent(eventType: Int, params: Bundle?) = Unit
    })
    cont.invokeOnCancellation { recognizer.destroy() }
    val lang = AppSettings.language
    recognizer.startListening(
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, if (lang == AppSettings.Language.SE) "sv" else lang.name.lowercase()),
    )
}
