package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripRecorder

/** Force-start a recorder session. */
internal suspend fun forceStartRecorder(recorder: TripRecorder) {
    // No business mark is set, and a recorder is required here.
    recorder.forceStartTrip()
}
