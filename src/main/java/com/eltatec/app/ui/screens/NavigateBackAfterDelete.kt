/*
 * Deletes a circuit session on the IO dispatcher and calls onBack only once that delete has
 * returned.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.TripDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun navigateBackAfterDelete(
    onBack: () -> Unit,
    context: Context,
    sessionId: Long,
) {
    withContext(Dispatchers.IO) { TripDatabase.get(context).deleteCircuitSession(sessionId) }
    onBack()
}
