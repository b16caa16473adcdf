package com.eltatec.app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.GpsSpeedProvider
import com.eltatec.app.engine.RoadAlertState
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Speech and alert tones. Text goes to Android's TextToSpeech in the app language, with the
 * voice and rate of the settings, and ducks other audio while it speaks when the setting asks;
 * lines spoken before the engine is ready wait for it. Tones get louder with speed, over the road
 * noise. The last manager created is the one [getInstance] returns.
 */
class AlertSoundManager {

    private var tts: TextToSpeech? = null
    private var ready = false
    private var failed = false
    private val pending = ArrayList<String>()
    private var audioManager: AudioManager? = null
    private var focusRequest: AudioFocusRequest? = null
    private val utterances = AtomicInteger()
    @Volatile private var speedKmh = 0f

    init {
        instance = this
    }

    fun attachContext(context: Context) {
        val appContext = context.applicationContext
        audioManager = appContext.getSystemService(AudioManager::class.java)
        tts = TextToSpeech(appContext) { status -> onTtsInit(status == TextToSpeech.SUCCESS) }
    }

    /** Speaks an alert, an AI reply or a joke. */
    fun speak(text: String) {
        if (text.isBlank()) return
        val engine = synchronized(pending) {
            if (!ready) { if (!failed) pending += text; return }
            tts
        } ?: return
        val id = "u${utterances.incrementAndGet()}"
        engine.speak(text, TextToSpeech.QUEUE_ADD, null, id)
    }

    /** Speaks a turn-by-turn cue, unless navigation voice is off. */
    fun speakNav(text: String) {
        if (AppSettings.navVoiceEnabled) speak(text)
    }

    /** The short cue played before a joke. */
    fun playJokeIntro() = tone(ToneGenerator.TONE_PROP_PROMPT, 400)

    /** The tone of an alert: overspeed and danger each follow their sound setting. */
    fun playAlert(kind: RoadAlertState.Kind) = when (kind) {
        RoadAlertState.Kind.OVERSPEED -> if (AppSettings.soundOverspeedEnabled) tone(ToneGenerator.TONE_PROP_BEEP2, 500) else Unit
        RoadAlertState.Kind.TOLL_PROXIMITY -> tone(ToneGenerator.TONE_PROP_BEEP, 300)
        else -> if (AppSettings.soundDangerEnabled) tone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 600) else Unit
    }

    /** Follows the speed, which sets the tone volume. */
    fun onFix(fix: GpsSpeedProvider.Fix?) {
        speedKmh = fix?.speedKmh ?: 0f
    }

    private fun tone(type: Int, durationMs: Int) {
        // 70 % standing still, up to full volume from 120 km/h.
        val volume = (70 + speedKmh / 4f).toInt().coerceIn(70, ToneGenerator.MAX_VOLUME)
        val generator = runCatching { ToneGenerator(AudioManager.STREAM_NOTIFICATION, volume) }.getOrNull() ?: return
        generator.startTone(type, durationMs)
        Handler(Looper.getMainLooper()).postDelayed({ generator.release() }, durationMs + 100L)
    }

    private fun onTtsInit(ok: Boolean) {
        val engine = tts ?: return
        if (ok) {
            val lang = AppSettings.language
            engine.language = Locale(if (lang == AppSettings.Language.SE) "sv" else lang.name.lowercase())
            runCatching { engine.voices?.firstOrNull { it.name == AppSettings.alertVoiceName } }.getOrNull()
                ?.let { engine.voice = it }
            engine.setSpeechRate(AppSettings.alertVoiceRate)
            engine.setAudioAttributes(ATTRIBUTES)
            engine.setOnUtteranceProgressListener(progress)
        }
        val queued = synchronized(pending) {
            ready = ok
            failed = !ok
            pending.toList().also { pending.clear() }
        }
        queued.forEach { speak(it) }
    }

    private val progress = object : UtteranceProgressListener() {
        override fun onStart(utteranceId: String?) {
            _ttsSpeakingFlow.value = true
            if (AppSettings.duckMusicOnAlerts && focusRequest == null) {
                focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setAudioAttributes(ATTRIBUTES).build()
                    .also { audioManager?.requestAudioFocus(it) }
            }
        }

        override fun onDone(utteranceId: String?) = finished(utteranceId)

        @Deprecated("Deprecated in Java")
        override fun onError(utteranceId: String?) = finished(utteranceId)

        private fun finished(utteranceId: String?) {
            // Only the last utterance queued ends the speaking state and gives the audio back.
            if (utteranceId != "u${utterances.get()}") return
            _ttsSpeakingFlow.value = false
            focusRequest?.let { audioManager?.abandonAudioFocusRequest(it) }
            focusRequest = null
        }
    }

    companion object {
        private val ATTRIBUTES = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()

        @Volatile private var instance: AlertSoundManager? = null

        private val _ttsSpeakingFlow = MutableStateFlow(false)
        /** True while speech is playing. */
        val ttsSpeakingFlow: StateFlow<Boolean> = _ttsSpeakingFlow.asStateFlow()

        fun getInstance(): AlertSoundManager? = instance
    }
}
