package com.eltatec.app

import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Finalizes the unfinished [pending] trip with the points collected for it. */
suspend fun finalizePendingTrip(aid: DriverAidSetup, pending: Trip) {
    // Points load on the IO dispatcher, and finalizing then resumes on the caller's context.
    val points =
        withContext(Dispatchers.IO) {
            pointsForTrip(aid, pending)
        }
    aid.tripRecorder.finalizeUnfinished(pending, points)
}
