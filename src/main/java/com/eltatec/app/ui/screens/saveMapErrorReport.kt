package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType

suspend fun saveMapErrorReport(context: Context, mapErrorType: ReportType, curLat: Double, curLon: Double, payload: String) {
    // The payload is passed by name as extraJson, not as positional data.
    CommunityRepository.get(context).createReport(mapErrorType, curLat, curLon, extraJson = payload)
}
