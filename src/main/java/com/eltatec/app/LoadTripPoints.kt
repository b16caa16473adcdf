/*
 * Reads a trip's stored points by its id.
 */
package com.eltatec.app

import com.eltatec.app.data.DriverAidSetup
import com.eltatec.app.data.Trip

/**
 * Runs in the caller's context, with no switch to the IO dispatcher.
 */
internal suspend fun pointsForTrip(aid: DriverAidSetup, pending: Trip) = aid.tripDb.getPoints(pending.id)
