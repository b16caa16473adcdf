package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripRecorder

/**
 * Force-start a trip, then mark the current trip as a business trip.
 */
internal suspend fun startTripBusiness(recorder: TripRecorder?) {
    // Starting first gives a current trip to mark; a null recorder skips both calls.
    recorder?.forceStartTrip()
    recorder?.markCurrentTripBusiness(notes = null)
}
