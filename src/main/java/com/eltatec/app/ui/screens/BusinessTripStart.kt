package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import com.eltatec.app.data.TripDatabase
import com.eltatec.app.data.TripRecorder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With both rec and db null, the dialog opens with a null trip id.
 */
internal suspend fun businessTripStart(
    rec: TripRecorder?,
    db: TripDatabase?,
    pendingBusinessTripId: MutableState<Long?>,
    showClientDialog: MutableState<Boolean>,
) {
    // The running trip is ended first, before marking it or falling back to the latest id.
    rec?.forceEndTrip()
    // If no current trip could be marked, fall back to the most recent saved trip.
    val targetId = rec?.markCurrentTripBusiness(null)
        ?: db?.latestTripId()

    // Step back onto the Main dispatcher before touching any Compose state.
    withContext(Dispatchers.Main) {
        showClientDialogAction(
            target = targetId,
            pendingBusinessTripId = pendingBusinessTripId,
            showClientDialog = showClientDialog,
        )
    }
}
