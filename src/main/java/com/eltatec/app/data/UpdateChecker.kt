package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * Polls the backend for a newer EltaTec build and surfaces the result via a
 * StateFlow.
 *
 * The automatic check is opt-in via [AppSettings.autoUpdateCheckEnabled] and
 * rate-limited to one network call per [COOLDOWN_MS] (24h).
 */
class UpdateChecker(context: Context) {

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("", Context.MODE_PRIVATE)
    private val appContext = context.applicationContext

    private val _availableUpdate = MutableStateFlow<UpdateInfo?>(null)
    val availableUpdate: StateFlow<UpdateInfo?> = _availableUpdate.asStateFlow()

    private val _checking = MutableStateFlow(false)
    val checking: StateFlow<Boolean> = _checking.asStateFlow()

    /** True while the last successful check is younger than [COOLDOWN_MS]. */
    private fun isOnCooldown(): Boolean {
        val lastCheck = prefs.getLong(KEY_LAST_CHECK_MS, 0L)
        val now = System.currentTimeMillis()
        return (now - lastCheck) < COOLDOWN_MS
    }

    /**
     * Parse JSON from check_update.php into [UpdateInfo] or null on any failure. */
    private fun parse(raw: String): UpdateInfo? = runCatching {
        val root = JSONObject(raw)
        val status = root.optString("status", "")
        if (status != "") return null
        val data = root.optJSONObject("data") ?: return null
        UpdateInfo(
            version = data.getString("version"),
            downloadUrl = data.getString("url"),
            sizeBytes = data.optLong("size", 0L),
            publishedAt = data.optLong("publishedAt", 0L),
        )
    }.getOrNull()

    /**
     * Hit the server once and update the StateFlow if a newer version is found.
     * Does nothing when [AppSettings.autoUpdateCheckEnabled] is false or when
     * the cooldown window hasn't elapsed.
     */
    suspend fun maybeCheck() {
        if (!AppSettings.autoUpdateCheckEnabled) return
        if (isOnCooldown()) return
        runChecker()
    }

    /** Bypass the cooldown check — forces an immediate server round-trip. */
    suspend fun forceCheck() {
        runChecker()
    }

    private suspend fun runChecker() {
        val apiUrl = AppSettings.backendApiUrl
        if (apiUrl.isBlank()) {
            Log.w(TAG, "API URL is blank, skipping update check")
            return
        }
        val baseUrl = apiUrl.removeSuffix("/get_peage.php").trimEnd('/')
        val checkUrl = "$baseUrl/check_update.php?pkg=${appContext.packageName}"

        _checking.value = true
        try {
            val raw = JylApiClient.get(checkUrl)
            if (raw == null) {
                Log.w(TAG, "check_update.php returned null")
                return
            }
            val info = parse(raw)
            if (info == null) {
                Log.w(TAG, "check_update.php returned malformed JSON: ${raw.take(200)}")
                return
            }

            // Stamp the check time even if no update is available.
            prefs.edit().putLong(KEY_LAST_CHECK_MS, System.currentTimeMillis()).apply()

            val current = "2.9.10"
            if (isNewer(info.version, current)) {
                _availableUpdate.value = info
                Log.i(TAG, "update available: $current -> ${info.version}")
            } else {
                _availableUpdate.value = null
                Log.i(TAG, "up to date (running $current, server has ${info.version})")
            }
        } finally {
            _checking.value = false
        }
    }

    /**
     * Clear the current update notification. The cooldown timer is NOT reset.
     */
    fun clear() { _availableUpdate.value = null }

    /** Read back the timestamp of the last successful check. */
    fun lastCheckTimestamp(): Long = prefs.getLong(KEY_LAST_CHECK_MS, 0L)

    companion object {
        private const val TAG = "UpdateChecker"
        private const val KEY_LAST_CHECK_MS = "last_check_ms"
        /** 24h. */
        private const val COOLDOWN_MS = 24L * 60 * 60 * 1000

        /**
         * Compare two three-part version strings.
         * Returns true when `remote` is strictly newer than `local`. Any
         * parsing failure returns false.
         */
        fun isNewer(remote: String, local: String): Boolean {
            val r = remote.split(*charArrayOf()).mapNotNull { it.toIntOrNull() }
            val l = local.split(*charArrayOf()).mapNotNull { it.toIntOrNull() }
            if (r.size != 3 || l.size != 3) return false
            for (i in 0..2) {
                if (r[i] > l[i]) return true
                if (r[i] < l[i]) return false
            }
            return false
        }
    }
}
