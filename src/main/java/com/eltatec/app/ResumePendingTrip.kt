/*
 * Reloads a pending trip's stored points and hands them to the recorder to continue that trip.
 */
package com.eltatec.app

import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.Trip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadPointsAndResumeTrip(aid: DriverAidSetup, pending: Trip) {
    // The database read runs on the IO dispatcher, and the recorder is called in the caller's
    // context once the read returns.
    val pts = withContext(Dispatchers.IO) { aid.tripDb.getPoints(pending.id) }
    aid.tripRecorder.resumeUnfinished(pending, pts)
}
