package com.eltatec.app.service

import android.content.Context
import android.content.Intent
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.view.KeyEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Media session that turns the steering wheel's media button (play/pause, hook or voice key)
 * into the voice trigger: each press is emitted on [voiceTriggers], where the voice flow listens.
 */
class VoiceWheelMediaSession(private val context: Context) {

    private var session: MediaSession? = null

    fun start() {
        if (session != null) return
        session = MediaSession(context, "EltaTecVoiceWheel").apply {
            setCallback(object : MediaSession.Callback() {
                override fun onMediaButtonEvent(mediaButtonIntent: Intent): Boolean {
                    @Suppress("DEPRECATION")
                    val key = mediaButtonIntent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
                    if (key.keyCode !in TRIGGER_KEYS) return super.onMediaButtonEvent(mediaButtonIntent)
                    if (key.action == KeyEvent.ACTION_DOWN && key.repeatCount == 0) _voiceTriggers.tryEmit(Unit)
                    return true
                }
            })
            // A playing session is the one the system hands the media buttons to.
            setPlaybackState(
                PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY_PAUSE)
                    .setState(PlaybackState.STATE_PLAYING, 0L, 1f)
                    .build(),
            )
            isActive = true
        }
    }

    fun stop() {
        session?.release()
        session = null
    }

    companion object {
        private val TRIGGER_KEYS = setOf(
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_VOICE_ASSIST,
        )

        private val _voiceTriggers = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
        /** One emission per steering-wheel press. */
        val voiceTriggers: SharedFlow<Unit> = _voiceTriggers.asSharedFlow()
    }
}
