package com.eltatec.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import com.eltatec.app.audio.AlertSoundManager
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.NominatimGeocoder
import com.eltatec.app.data.OsmTileCache
import com.eltatec.app.data.PoiKind
import com.eltatec.app.data.ai.ConversationSession
import com.eltatec.app.data.ai.MultiStopPlanner
import com.eltatec.app.data.vehicle.EnergyAutonomyEngine
import com.eltatec.app.data.vehicle.EnergyFill
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.data.voice.VoiceIntentRouter
import com.eltatec.app.service.VoiceWheelMediaSession
import com.eltatec.app.ui.screens.startNavigation
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The steering-wheel voice command: each press of the wheel's button listens once (Android's
 * speech recognizer) and hands what was said to [VoiceIntentRouter], with the fuel stations of the
 * map tiles around the driver and the recent destinations as the places to navigate to. A
 * dictated price without a station near asks for the station's name, which the next press answers;
 * a list of stops is put in order by [MultiStopPlanner], which is spoken; a fill or charge is recorded
 * in [VehicleEnergyStore] and the range is spoken.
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
                else NominatimGeocoder.search(this, outcome.target, 1).firstOrNull()?.let { startNavigation(it.lat, it.lon, it.displayName) }
            }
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
        val said = listenOnce(this) ?: continue
        if (!ConversationSession.active.value) break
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
