package com.eltatec.app.data

/** The tiers of an [Achievement], lowest first; each scores its ordinal + 1 on the leaderboard. */
enum class AchievementTier { BRONZE, SILVER, GOLD, PLATINUM, DIAMOND }
