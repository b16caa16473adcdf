package com.eltatec.app.data

import android.app.NotificationManager
import android.content.Context

/**
 * Driving mode: while it is on, Do Not Disturb lets only priority interruptions through, when the
 * user gave the app the Do Not Disturb access; [deactivate] puts back the filter [activate] found.
 */
object DrivingModeManager {
    private var previousFilter: Int? = null

    fun activate(context: Context) {
        val nm = context.getSystemService(NotificationManager::class.java) ?: return
        if (previousFilter != null || !nm.isNotificationPolicyAccessGranted) return
        previousFilter = nm.currentInterruptionFilter
        nm.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
    }

    fun deactivate(context: Context) {
        val previous = previousFilter ?: return
        previousFilter = null
        context.getSystemService(NotificationManager::class.java)?.setInterruptionFilter(previous)
    }
}
