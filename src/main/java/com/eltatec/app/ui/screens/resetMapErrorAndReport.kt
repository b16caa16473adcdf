/*
 * Clears the pending map-error sub-form and capture coordinates held in Compose state, then
 * creates a community report of the chosen type at the current position.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.ReportType

suspend fun resetMapErrorAndReport(
    curLat: Double,
    curLon: Double,
    context: Context,
    mapErrorType: ReportType,
    pendingMapErrorSubFormDelegate: MutableState<ReportType?>,
    reportCaptureLatLonDelegate: MutableState<Pair<Double, Double>?>
) {
    // Both states are cleared before the suspending report call, so the UI resets even if creating
    // the report throws.
    setPendingMapErrorSubForm(pendingMapErrorSubFormDelegate, null)
    setReportCaptureLatLon(reportCaptureLatLonDelegate, null)
    // A position of exactly 0/0 means no location fix, so nothing is reported
    if (curLat != 0.0 || curLon != 0.0) {
        CommunityRepository.get(context).createReport(mapErrorType, curLat, curLon)
    }
}

/**
 * Writing the state value makes any composable that reads it recompose.
 */
private fun setPendingMapErrorSubForm(state: MutableState<ReportType?>, value: ReportType?) {
    state.value = value
}

private fun setReportCaptureLatLon(state: MutableState<Pair<Double, Double>?>, value: Pair<Double, Double>?) {
    state.value = value
}
