/*
 * Drops an unfinished trip by passing only its id to the aid's trip recorder.
 */
package com.eltatec.app

import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.Trip

/** Discards an unfinished trip. */
suspend fun discardPendingTrip(aid: DriverAidSetup, pending: Trip) {
    // No other field of pending is used.
    aid.tripRecorder.discardUnfinished(pending.id)
}
