/*
 * Wipes all community data on opt-out; any failure is logged as a warning and not rethrown.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import android.util.Log
import com.eltatec.app.data.community.CommunityRepository

internal suspend fun wipeCommunityOnOptOut(context: Context) {
            runCatching {
                CommunityRepository.get(context).wipeAll()
            }.onFailure {
                Log.w("SettingsScreen", "community wipeAll failed on opt-out: ${it.message}")
            }
}
