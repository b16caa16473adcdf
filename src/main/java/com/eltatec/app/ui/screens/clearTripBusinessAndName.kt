package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripRecorder

/**
 * Removes the current trip's business mark and, given a trip id, resets its stored client name to
 * null.
 */
suspend fun clearTripBusinessAndName(rec: TripRecorder?, tripId: Long?, db: TripDatabase?) {
    rec?.clearCurrentTripBusiness()
    tripId?.let { tid ->
        runCatching { db?.setTripClientName(tid, null, false) }
    }
}
