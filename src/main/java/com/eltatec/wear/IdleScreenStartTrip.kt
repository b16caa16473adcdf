/*
 * Starts a trip from the idle screen by trying the phone first, and otherwise falls back to local
 * recording after a permission check. Each of the three exits clears the sending flag and sets
 * lastResult to PHONE_OK, NEED_PERMISSION, or null before the activity choice is shown.
 */
package com.eltatec.wear

private suspend fun idleScreenStartTrip(
    ctx: android.content.Context,
    localRecorder: WearTripRecorder,
    onRequestPermission: () -> Unit,
    onAskActivityChoice: () -> Unit,
    sending: androidx.compose.runtime.MutableState<Boolean>,
    lastResult: androidx.compose.runtime.MutableState<Result?>,
) {
    val sentToPhone = WearCommandSender.send(ctx, WearCommandSender.Command.START_TRIP)
    if (sentToPhone) {
        sending.value = false
        lastResult.value = Result.PHONE_OK
        return
    }

    // This point is reached only when the START_TRIP command could not be sent to the phone.
    val hasPermission = localRecorder.hasLocationPermission()
    if (!hasPermission) {
        sending.value = false
        lastResult.value = Result.NEED_PERMISSION
        onRequestPermission()
        return
    }

    // On a la permission : on demande à l'utilisateur de choisir le type
    // d'activité.
    sending.value = false
    lastResult.value = null
    onAskActivityChoice()
}
