package com.eltatec.wear

private suspend fun pushFinishedTripA(
    localRecorder: WearTripRecorder,
    finalState: WearTripRecorder.State,
) {
    // Hands the finished state to the trip sync, using the recorder's context.
    WearTripSync.pushFinishedTrip(localRecorder.contextRef(), finalState)
}
