package com.eltatec.app.data

/**
 * Achievement — milestone with several tiers of increasing difficulty.
 * `tier` is null until the achievement is unlocked.
 */
data class Achievement(
    val id: String,
    val emoji: String,
    val nameKey: String,
    val descKey: String,
    val bronzeDescKey: String,
    val silverDescKey: String,
    val goldDescKey: String,
    val platinumDescKey: String?,
    val diamondDescKey: String?,
    val tier: AchievementTier?,
    val unlockedAt: Long = 0L,
    val currentCount: Int = 0
) {
    /** Highest tier on offer, based on which optional description keys are set. */
    val maxTier: AchievementTier
        get() = when {
            // Diamond is checked before platinum, so a diamond key alone still gives DIAMOND even
            // when no platinum key is set.
            diamondDescKey != null -> AchievementTier.DIAMOND
            platinumDescKey != null -> AchievementTier.PLATINUM
            else -> AchievementTier.GOLD
        }
    /**
     * Any tier counts as unlocked; unlockedAt and currentCount are not consulted.
     */
    val isUnlocked: Boolean get() = tier != null
}
