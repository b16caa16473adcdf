package com.eltatec.app.data.voice

import android.content.Context
import android.util.Log
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType

/** Crée un report d'incident via le dépôt communautaire ; un échec est seulement logué. */
internal suspend fun reportCommunity(
    ctx: Context,
    type: ReportType,
    lat: Double,
    lon: Double,
) {
    // Failure is swallowed after logging, so the caller cannot tell whether the report was
    // created.
    runCatching {
        CommunityRepository.get(ctx.applicationContext).createReport(type, lat, lon)
    }.onFailure { Log.w("VoiceIntent", "report ${type.wireId} failed: ${it.message}") }
}
