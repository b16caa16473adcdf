/*
 * Force-ends the current trip. The recorder cannot be null here, so the call always reaches it.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripRecorder

internal suspend fun endTripRecording(
    recorder: TripRecorder,
) {
    recorder.forceEndTrip()
}
