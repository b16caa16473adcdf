package com.eltatec.app.data

import android.content.Context
import com.eltatec.app.data.ai.TripTagger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Latest-trip-tag pub/sub for the transient banner.
 *
 * The tag string is also persisted in SharedPreferences on a best-effort
 * basis and can be read back via [tagFor]; this StateFlow only drives the
 * in-memory banner.
 */
object TripTagHolder {
    data class Banner(
        val tripId: Long,
        val tag: String,
        val confidence: Float,
        val viaAi: Boolean,
        val shownAt: Long
    )

    // A null value means "no banner present".
    private val _current = MutableStateFlow<Banner?>(null)
    val current: StateFlow<Banner?> = _current

    private const val TTL_MS = 10_000L

    /**
     * Publish a tag for the just-recorded trip. Hidden via [dismiss], when
     * a newer trip's tag replaces it, or by [clearIfExpired] once its TTL
     * has elapsed.
     */
    fun persistAndPublish(context: Context, tripId: Long, result: TripTagger.TagResult) {
        // Reject blank tags
        if (result.tag.trim().isBlank()) return
        // Best-effort persist; failures are ignored.
        runCatching {
            context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_PREFIX + tripId, result.tag.trim())
                .apply()
        }
        // Every published tag becomes a new banner, replacing any previous one.
        _current.value = Banner(tripId, result.tag.trim(), result.confidence, result.viaAi, System.currentTimeMillis())
    }

    fun tagFor(context: Context, tripId: Long): String? = runCatching {
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PREFIX + tripId, null)
    }.getOrNull()

    /**
     * Clear only the in-memory banner if its TTL has elapsed. The SharedPref
     * tag is left intact.
     */
    fun clearIfExpired() {
        val b = _current.value ?: return
        if (System.currentTimeMillis() - b.shownAt > TTL_MS) _current.value = null
    }

    fun dismiss() { _current.value = null }

    private const val PREFS = "trip_tags"
    private const val KEY_PREFIX = "tag_"
}
