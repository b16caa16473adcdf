/*
 * Force-ends the recorder's current trip; a null recorder makes this call do nothing.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripRecorder

internal suspend fun endTripIfRecording(recorder: TripRecorder?) {
    recorder?.forceEndTrip()
}
