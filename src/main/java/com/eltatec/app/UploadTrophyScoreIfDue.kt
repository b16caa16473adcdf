package com.eltatec.app

/** Uploads the trophy score for the current achievements, if an achievement manager is set up. */
internal suspend fun MainActivity.uploadTrophyScoreIfDue() {
    driverAid?.achievementManager?.let {
        // Passes true, unlike AchievementUploadCollector; does nothing when driverAid or
        // achievementManager is null.
        trophyLeaderboard.uploadScoreIfDue(it.achievements.value, true)
    }
}
