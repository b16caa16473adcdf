/*
 * Collects achievement emissions and, for each non-null one, passes the manager's current
 * achievements to the activity's trophy leaderboard for upload when due.
 */
package com.eltatec.app

import com.eltatec.app.data.Achievement
import com.eltatec.app.data.AchievementManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Uploads the trophy score when an achievement is emitted.
 */
internal class AchievementUploadCollector(
    private val activity: MainActivity,
    private val mgr: AchievementManager
) : FlowCollector<Achievement?> {
    override suspend fun emit(value: Achievement?) {
        // Null emissions are skipped, and the emitted value itself is never uploaded; only the
        // manager's current set is.
        if (value != null) activity.trophyLeaderboard.uploadScoreIfDue(mgr.achievements.value)
    }
}
