/*
 * Sends a community incident report with a free-text description through the shared repository,
 * catching any failure so the caller carries on.
 */
package com.eltatec.app.data.voice

import android.content.Context
import android.util.Log
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType

/**
 * Crée un report d'incident accompagné d'une `description` ; un échec
 * est seulement logué.
 */
internal suspend fun reportCommunityWithDescription(
    ctx: Context,
    type: ReportType,
    lat: Double,
    lon: Double,
    description: String,
) {
    runCatching {
        CommunityRepository.get(ctx.applicationContext)
            .createReport(type, lat, lon, description = description)
    }.onFailure {
        // The warning quotes the description between guillemets next to the report type's wire id.
        Log.w("VoiceIntent", "report ${type.wireId} (\u00ab $description \u00bb) failed: ${it.message}")
    }
}
