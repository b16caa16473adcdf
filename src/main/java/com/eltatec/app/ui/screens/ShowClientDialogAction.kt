/*
 * Stores the target trip id, which may be null, and then sets the flag that shows the client
 * dialog.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun showClientDialogAction(
    target: Long?,
    pendingBusinessTripId: MutableState<Long?>,
    showClientDialog: MutableState<Boolean>,
) {
    pendingBusinessTripId.value = target
    showClientDialog.value = true
}
