package com.eltatec.app.data

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The user's achievements. Each one keeps a count (the top speed reached, the community reports
 * sent, the trips recorded) and climbs to the highest tier whose threshold the count has passed.
 * Counts, tiers and unlock times persist in SharedPreferences. [newlyUnlocked] holds the last
 * achievement that reached a new tier, null until one does.
 */
class AchievementManager(context: Context) {

    /** One achievement's id, emoji and the count each tier needs, bronze first. */
    private class Rule(val id: String, val emoji: String, val thresholds: IntArray)

    private val prefs = context.getSharedPreferences("achievements", Context.MODE_PRIVATE)

    private val _achievements = MutableStateFlow(RULES.map { load(it) })
    val achievements: StateFlow<List<Achievement>> = _achievements.asStateFlow()

    private val _newlyUnlocked = MutableStateFlow<Achievement?>(null)
    val newlyUnlocked: StateFlow<Achievement?> = _newlyUnlocked.asStateFlow()

    /** A GPS speed sample counts towards the top-speed achievement; null (no fix) is ignored. */
    fun checkAfterSpeedSample(kmh: Float?) {
        if (kmh != null) update(TOP_SPEED) { maxOf(it, kmh.toInt()) }
    }

    /** The dashboard's live speed, checked like any other sample. */
    fun checkLiveSpeed(kmh: Float) = checkAfterSpeedSample(kmh)

    /** One more community report sent, whatever its family. */
    fun checkAfterCommunityReport(familyId: String) = update(REPORTER) { it + 1 }

    /** One more trip recorded. */
    fun checkAfterTrip() = update(TRIPS) { it + 1 }

    @Synchronized
    private fun update(id: String, next: (Int) -> Int) {
        val old = _achievements.value.first { it.id == id }
        val count = next(old.currentCount)
        if (count == old.currentCount) return
        val tier = tierFor(RULES.first { it.id == id }, count)
        val raised = tier != old.tier
        val updated = old.copy(tier = tier, currentCount = count, unlockedAt = if (raised) System.currentTimeMillis() else old.unlockedAt)
        prefs.edit()
            .putInt("${id}_count", count)
            .putInt("${id}_tier", tier?.ordinal ?: -1)
            .putLong("${id}_at", updated.unlockedAt)
            .apply()
        _achievements.value = _achievements.value.map { if (it.id == id) updated else it }
        if (raised) _newlyUnlocked.value = updated
    }

    private fun tierFor(rule: Rule, count: Int): AchievementTier? =
        rule.thresholds.indices.lastOrNull { count >= rule.thresholds[it] }?.let { AchievementTier.entries[it] }

    private fun load(rule: Rule): Achievement {
        val key = "ach_${rule.id}"
        return Achievement(
            id = rule.id,
            emoji = rule.emoji,
            nameKey = "${key}_name",
            descKey = "${key}_desc",
            bronzeDescKey = "${key}_bronze",
            silverDescKey = "${key}_silver",
            goldDescKey = "${key}_gold",
            platinumDescKey = if (rule.thresholds.size > 3) "${key}_platinum" else null,
            diamondDescKey = if (rule.thresholds.size > 4) "${key}_diamond" else null,
            tier = AchievementTier.entries.getOrNull(prefs.getInt("${rule.id}_tier", -1)),
            unlockedAt = prefs.getLong("${rule.id}_at", 0L),
            currentCount = prefs.getInt("${rule.id}_count", 0),
        )
    }

    private companion object {
        const val TOP_SPEED = "top_speed"
        const val REPORTER = "reporter"
        const val TRIPS = "trips"

        val RULES = listOf(
            Rule(TOP_SPEED, "🏁", intArrayOf(50, 90, 110, 130)),
            Rule(REPORTER, "📣", intArrayOf(1, 10, 50, 200, 1000)),
            Rule(TRIPS, "🛣️", intArrayOf(1, 10, 50, 200, 1000)),
        )
    }
}
