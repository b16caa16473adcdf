/*
 * Calls markCurrentTripBusiness with a null argument on the current trip. A null recorder skips
 * the call.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.TripRecorder

internal suspend fun markTripBusinessIfRecording(recorder: TripRecorder?) {
    recorder?.markCurrentTripBusiness(null)
}
