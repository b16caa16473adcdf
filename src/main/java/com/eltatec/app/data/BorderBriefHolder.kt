package com.eltatec.app.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * In-memory holder for the freshest border-crossing brief. Published
 * by [BorderWatcher] and exposed via [current]. A brief counts as
 * expired once `TTL_MS` has passed since its `shownAt` time.
 */
object BorderBriefHolder {

    data class Brief(
        val prevIso: String?,
        val newIso: String,
        val text: String,
        val shownAt: Long,
    )

    private val _current = MutableStateFlow<Brief?>(null)
    val current: StateFlow<Brief?> = _current

    private const val TTL_MS = 8_000L

    /**
     * Replaces any earlier brief, whatever its age.
     */
    fun publish(brief: Brief) { _current.value = brief }

    /** Drop the brief if it's older than `TTL_MS`. */
    fun clearIfExpired() {
        val b = _current.value ?: return
        // The comparison is strictly greater, so a brief exactly 8,000 ms old is kept. Nothing
        // expires unless a caller invokes this.
        if (System.currentTimeMillis() - b.shownAt > TTL_MS) _current.value = null
    }
}
