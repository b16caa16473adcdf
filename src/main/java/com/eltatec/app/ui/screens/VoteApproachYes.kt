/*
 * Sends a vote of true on the community report identified by the pending approach's reportLocalId,
 * through the repository.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.community.CommunityProximityEngine
import com.eltatec.app.data.community.CommunityRepository

internal suspend fun voteApproachYes(
    repository: CommunityRepository,
    approach: CommunityProximityEngine.PendingApproach,
) {
    repository.voteOnReport(approach.reportLocalId, true)
}
