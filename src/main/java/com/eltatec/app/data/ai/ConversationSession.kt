package com.eltatec.app.data.ai

import android.content.Context
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Etat partagé d'une conversation chat avec l'AI : historique court des
 * messages et expiration après inactivité.
 */
object ConversationSession {

    private const val TAG = "ConversationSession"
    /**
     * This cap counts both user and assistant messages, which is about three exchanges.
     */
    private const val MAX_HISTORY = 6
    const val IDLE_TIMEOUT_MS = 30_000L

    data class ChatMessage(val role: String, val content: String, val ts: Long)

    private val _active = MutableStateFlow(false)
    val active: StateFlow<Boolean> = _active

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = _messages

    @Volatile private var lastActivityMs: Long = 0L

    /** Vrai si la session est inactive ou sans activité depuis plus de IDLE_TIMEOUT_MS. */
    fun isIdleExpired(nowMs: Long = System.currentTimeMillis()): Boolean {
        // An inactive session always counts as expired.
        if (!_active.value) return true
        if (lastActivityMs == 0L) return false
        // The check is strictly greater than, so a gap of exactly IDLE_TIMEOUT_MS is not yet
        // expired.
        return nowMs - lastActivityMs > IDLE_TIMEOUT_MS
    }

    fun start() {
        Log.i(TAG, "chat session started")
        _messages.value = emptyList()
        _active.value = true
        lastActivityMs = System.currentTimeMillis()
    }

    /**
     * lastActivityMs is left as is. isIdleExpired still returns true because the session is
     * inactive.
     */
    fun stop() {
        if (_active.value) Log.i(TAG, "chat session stopped (msgs=${_messages.value.size})")
        _active.value = false
        _messages.value = emptyList()
    }

    /** Envoie un message à l'AI avec l'historique de la session comme contexte. */
    suspend fun send(context: Context, userText: String): String? {
        if (!_active.value) {
            Log.d(TAG, "send while inactive — auto-start")
            // Auto-start clears any earlier messages.
            start()
        }
        val text = userText.trim()
        // Blank input returns null without refreshing lastActivityMs.
        if (text.isBlank()) return null

        lastActivityMs = System.currentTimeMillis()
        val userMsg = ChatMessage("user", text, lastActivityMs)
        // takeLast drops the oldest messages once the history exceeds MAX_HISTORY.
        _messages.value = (_messages.value + userMsg).takeLast(MAX_HISTORY)

        // On joint l'historique en texte pour le prompt.
        val history = _messages.value.joinToString("\n") { msg ->
            "[${msg.role}] ${msg.content}"
        }
        // The history already includes the new user message as its last line.
        val prompt = "Historique :\n$history\n\nRéponds au dernier message utilisateur."

        val reply = AiAssistant.ask(context, mode = "chat", prompt = prompt)
        val cleaned = reply?.text?.trim().orEmpty()
        if (cleaned.isBlank()) {
            Log.d(TAG, "chat ai returned blank — keep session, drop user msg from history")
            // On retire le message user de l'historique pour pas l'incorporer en dur.
            _messages.value = _messages.value.dropLast(1)
            return null
        }

        val aMsg = ChatMessage("assistant", cleaned, System.currentTimeMillis())
        _messages.value = (_messages.value + aMsg).takeLast(MAX_HISTORY)
        Log.i(TAG, "chat exchange ok via=${reply?.provider}")
        return cleaned
    }
}
