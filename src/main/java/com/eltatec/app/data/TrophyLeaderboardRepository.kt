/*
 * Uploads the player's trophy score to a backend and fetches ranked leaderboards from it, exposing
 * the results as state flows for observers. Both requests build their URLs from the configured
 * backend address by swapping its last path segment. An upload tallies unlocked achievements per
 * tier, posts them as a form, and records the attempt time so that later non-forced calls wait out
 * a 24-hour cooldown. Both the upload reply and a leaderboard refresh can update the player's
 * rank, which is also saved in shared preferences so it survives restarts. Instances come from the
 * companion's lazily created singleton.
 */
package com.eltatec.app.data

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder

/**
 * Repository for the trophy leaderboard. Owns:
 *  - Score upload to the backend (`trophies_upload.php`)
 *  - Leaderboard reads (`trophies_leaderboard.php`)
 *
 * Lazy singleton via [get]; the latest leaderboard is cached in [_leaderboard]
 * for UI consumers.
 */
class TrophyLeaderboardRepository(context: Context) {

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to
     * whichever context the first caller passed.
     */
    private val appCtx: Context = context.applicationContext
    /**
     * Holds the last upload attempt time and the last known positive rank.
     */
    private val prefs: SharedPreferences =
        appCtx.getSharedPreferences("eltatec_leaderboard", Context.MODE_PRIVATE)

    /**
     * Stays null until the first refresh that parses successfully, and each later success replaces
     * it whole.
     */
    private val _leaderboard = MutableStateFlow<LeaderboardSnapshot?>(null)
    val leaderboard: StateFlow<LeaderboardSnapshot?> = _leaderboard.asStateFlow()

    /**
     * Seeded from the saved rank; the missing-key default of -1, or any non-positive value,
     * becomes null.
     */
    private val _myRank = MutableStateFlow<Int?>(prefs.getInt(KEY_MY_RANK, -1).takeIf { it > 0 })
    val myRank: StateFlow<Int?> = _myRank.asStateFlow()

    /**
     * Endpoint base — derives sibling URLs from the existing get_peage.php URL.
     */
    private fun baseApiUrl(): String {
        val peage = AppSettings.backendApiUrl
        return peage.removeSuffix("/get_peage.php").trimEnd('/')
    }

    /**
     * Counts the given achievements per tier.
     */
    private fun countByTier(unlocked: List<Achievement>): TierCounts {
        // Achievements with a null tier are not counted in any bucket.
        var bronze = 0; var silver = 0; var gold = 0; var plat = 0; var dia = 0
        for (a in unlocked) {
            when (a.tier) {
                AchievementTier.BRONZE   -> bronze++
                AchievementTier.SILVER   -> silver++
                AchievementTier.GOLD     -> gold++
                AchievementTier.PLATINUM -> plat++
                AchievementTier.DIAMOND  -> dia++
                null -> {}
            }
        }
        return TierCounts(bronze, silver, gold, plat, dia)
    }

    /**
     * Uploads need a backend URL, telemetry enabled and the leaderboard setting on; any one
     * failing blocks them.
     */
    private fun shouldUpload(): Boolean {
        if (AppSettings.backendApiUrl.isBlank()) return false
        if (!Telemetry.enabled) return false
        if (!AppSettings.leaderboardEnabled) return false
        return true
    }

    private fun isOnCooldown(): Boolean {
        // With no saved timestamp, last is 0, so the elapsed time is huge and the cooldown is
        // treated as over.
        val last = prefs.getLong(KEY_LAST_UPLOAD_MS, 0L)
        // Example: an attempt 10 hours ago gives 36,000,000 ms, below 86,400,000 ms, so the
        // cooldown is still active.
        return System.currentTimeMillis() - last < UPLOAD_COOLDOWN_MS
    }

    /**
     * Uploads the current score. Skips silently when the leaderboard upload
     * is disabled or the client-side cooldown is still active.
     */
    suspend fun uploadScoreIfDue(unlocked: List<Achievement>, force: Boolean = false) {
        if (!shouldUpload()) return
        // Opt-in: bypass the 24h cooldown. Otherwise honor the client-side cooldown.
        if (!force && isOnCooldown()) {
            Log.d(TAG, "uploadScoreIfDue: cooldown active — skipping")
            return
        }
        // The reason string appears only in log messages.
        runUpload(unlocked, reason = if (force) "opt-in" else "tier-change")
    }

    private suspend fun runUpload(unlocked: List<Achievement>, reason: String) = withContext(Dispatchers.IO) {
        val counts = countByTier(unlocked)
        // Each achievement scores its tier's ordinal + 1.
        val localPoints = unlocked.sumOf { (it.tier?.ordinal ?: -1) + 1 }.coerceAtLeast(0)
        // When there are no points, nothing is posted and the cooldown timestamp is left
        // unchanged.
        if (localPoints == 0) {
            Log.d(TAG, "runUpload: 0 points, skipping initial empty upload")
            return@withContext
        }
        val url = baseApiUrl() + "/trophies_upload.php"
        val form = mutableMapOf<String, String>()
        form["DeviceId"] = Telemetry.deviceId()
        // DisplayName is sent only when set and not blank, and CountryIso follows the same rule.
        AppSettings.leaderboardDisplayName?.takeIf { it.isNotBlank() }?.let {
            form["DisplayName"] = it
        }
        form["TotalPoints"] = localPoints.toString()
        form["BronzeCount"] = counts.bronze.toString()
        form["SilverCount"] = counts.silver.toString()
        form["GoldCount"] = counts.gold.toString()
        form["PlatinumCount"] = counts.platinum.toString()
        form["DiamondCount"] = counts.diamond.toString()
        Telemetry.lastCountryIso()?.takeIf { it.isNotBlank() }?.let { form["CountryIso"] = it }
        form["AppVersion"] = Telemetry.appVersion()

        val outcome = JylApiClient.postFormDetailed(url, form)
        val raw = outcome.body
        if (raw != null) {
            // The timestamp is saved before parsing, so any reply with a body starts the cooldown,
            // even one that fails to parse.
            prefs.edit().putLong(KEY_LAST_UPLOAD_MS, System.currentTimeMillis()).apply()
            try {
                val parsed = JSONObject(raw)
                val data = parsed.optJSONObject("data")
                if (data != null) {
                    // A missing or non-positive rank_global leaves both the flow and the saved
                    // rank as they were.
                    val rank = data.optInt("rank_global", -1).takeIf { it > 0 }
                    if (rank != null) {
                        _myRank.value = rank
                        prefs.edit().putInt(KEY_MY_RANK, rank).apply()
                    }
                    Log.i(TAG, "uploadScore ($reason) ok — rank=$rank totalPoints=$localPoints (${counts.bronze}B/${counts.silver}S/${counts.gold}G/${counts.platinum}P/${counts.diamond}D)")
                }
            } catch (e: Throwable) {
                // A parse failure is only logged, and the saved timestamp is kept.
                Log.w(TAG, "uploadScore: parse failed: ${e.message}")
            }
        } else {
            // 429: record the attempt so the client-side cooldown applies.
            if (outcome.httpCode == 429) {
                prefs.edit().putLong(KEY_LAST_UPLOAD_MS, System.currentTimeMillis()).apply()
                Log.i(TAG, "uploadScore ($reason) 429 — respecting client cooldown")
            } else {
                Log.w(TAG, "uploadScore ($reason) failed http=${outcome.httpCode} — keeping timestamp")
            }
        }
    }

    /**
     * Fetches the leaderboard for the requested [scope]. When [scope] is
     * [Scope.COUNTRY], pass [countryIso]; defaults to Telemetry.lastCountryIso().
     * [limit] caps the rows requested.
     */
    suspend fun refreshLeaderboard(
        scope: Scope = Scope.GLOBAL,
        countryIso: String? = null,
        limit: Int = 100,
    ): Boolean = withContext(Dispatchers.IO) {
        // Returns false without a request when no backend is configured; the existing snapshot
        // stays.
        if (AppSettings.backendApiUrl.isBlank()) return@withContext false
        val params = mutableListOf<Pair<String, String>>()
        params += "scope" to scope.wire
        if (scope == Scope.COUNTRY) {
            // An explicit non-blank countryIso is used first; otherwise the last known country is
            // used, and without either the refresh stops.
            val iso = countryIso?.takeIf { it.isNotBlank() } ?: Telemetry.lastCountryIso()
            if (iso.isNullOrBlank()) {
                Log.w(TAG, "refreshLeaderboard: scope=country but no countryIso known")
                return@withContext false
            }
            params += "country" to iso
        }
        params += "limit" to limit.toString()
        // Forward our device_id when telemetry is on.
        if (Telemetry.enabled) {
            params += "device_id" to Telemetry.deviceId()
        }
        // Keys and values are URL-encoded as UTF-8, e.g. "scope=country&country=DE&limit=100".
        val query = params.joinToString("&") { (k, v) ->
            URLEncoder.encode(k, "UTF-8") + "=" + URLEncoder.encode(v, "UTF-8")
        }
        val url = baseApiUrl() + "/trophies_leaderboard.php?" + query
        val raw = JylApiClient.get(url)
        if (raw == null) {
            Log.w(TAG, "refreshLeaderboard: empty body")
            return@withContext false
        }
        try {
            val parsed = JSONObject(raw)
            // Any status other than "ok", including a missing one, counts as failure, and the
            // previous snapshot stays.
            if (parsed.optString("status") != "ok") {
                Log.w(TAG, "refreshLeaderboard: non-ok status: $raw")
                return@withContext false
            }
            val data = parsed.optJSONObject("data") ?: return@withContext false
            // A missing rows array yields an empty list, and that empty snapshot is still
            // published.
            val rowsArr = data.optJSONArray("rows") ?: JSONArray()
            val rows = ArrayList<LeaderboardRow>(rowsArr.length())
            for (i in 0 until rowsArr.length()) {
                // An element that is not an object throws here and is caught below, so no partial
                // snapshot is published.
                val r = rowsArr.getJSONObject(i)
                rows += LeaderboardRow(
                    rank = r.optInt("rank"),
                    name = r.optString("name"),
                    points = r.optInt("points"),
                    country = r.optString("country").takeIf { it.isNotBlank() },
                    bronze = r.optInt("bronze"),
                    silver = r.optInt("silver"),
                    gold = r.optInt("gold"),
                    platinum = r.optInt("platinum"),
                    diamond = r.optInt("diamond"),
                    isMe = r.optBoolean("is_me", false),
                )
            }
            // Absent numeric fields become 0, and absent or blank country strings become null.
            val snapshot = LeaderboardSnapshot(
                scope = scope,
                country = data.optString("country").takeIf { it.isNotBlank() },
                totalPlayers = data.optInt("total_players"),
                myRank = data.optInt("my_rank", -1).takeIf { it > 0 },
                rows = rows,
                fetchedAtMs = System.currentTimeMillis(),
            )
            _leaderboard.value = snapshot
            // Only a positive my_rank overwrites the cached rank; otherwise the rank from an
            // earlier upload or refresh stays.
            snapshot.myRank?.let { rank ->
                _myRank.value = rank
                prefs.edit().putInt(KEY_MY_RANK, rank).apply()
            }
            Log.i(TAG, "refreshLeaderboard: ok scope=${scope.wire} rows=${rows.size} total=${snapshot.totalPlayers} myRank=${_myRank.value}")
            true
        } catch (e: Exception) {
            // Any parse exception makes the call return false and leaves the old leaderboard in
            // place.
            Log.e(TAG, "refreshLeaderboard: parse failed", e)
            false
        }
    }

    /**
     * The wire value is what the scope query parameter carries.
     */
    enum class Scope(val wire: String) {
        GLOBAL("global"),
        COUNTRY("country"),
    }

    private data class TierCounts(
        val bronze: Int,
        val silver: Int,
        val gold: Int,
        val platinum: Int,
        val diamond: Int,
    )

    /** Snapshot of one row from the server's leaderboard payload. */
    data class LeaderboardRow(
        val rank: Int,
        val name: String,
        val points: Int,
        val country: String?,
        val bronze: Int,
        val silver: Int,
        val gold: Int,
        val platinum: Int,
        val diamond: Int,
        val isMe: Boolean,
    )

    /** A full leaderboard fetch. */
    data class LeaderboardSnapshot(
        val scope: Scope,
        val country: String?,
        val totalPlayers: Int,
        val myRank: Int?,
        val rows: List<LeaderboardRow>,
        val fetchedAtMs: Long,
    )

    companion object {
        private const val TAG = "TrophyLeaderboard"
        private const val KEY_LAST_UPLOAD_MS = "last_upload_ms"
        private const val KEY_MY_RANK = "my_rank"

        /** Minimum interval between regular uploads (24h). */
        private const val UPLOAD_COOLDOWN_MS = 24L * 60L * 60L * 1000L

        /**
         * Volatile so a thread that reads it outside the lock sees a fully constructed instance.
         */
        @Volatile private var INSTANCE: TrophyLeaderboardRepository? = null

        /**
         * Double-checked locking builds at most one instance; contexts passed to later calls are
         * ignored.
         */
        fun get(context: Context): TrophyLeaderboardRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: TrophyLeaderboardRepository(context).also { INSTANCE = it }
            }
    }
}
