/*
 * Marks the recorder's current trip as business and, given a trip id, stores the same name as that
 * trip's client name.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripRecorder

suspend fun applyTripBusinessName(rec: TripRecorder?, trimmed: String, tripId: Long?, db: TripDatabase?) {
    rec?.markCurrentTripBusiness(if (trimmed.isEmpty()) null else trimmed)
    tripId?.let { tid ->
        runCatching {
            // Database failures are swallowed here, so the recorder change made above still
            // stands.
            db?.setTripClientName(tid, trimmed.ifEmpty { null })
        }
    }
}
