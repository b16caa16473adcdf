/*
 * Forces an update check and stores the matching result label in the caller's state.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.UpdateChecker

internal suspend fun checkForUpdates(
    checker: UpdateChecker,
    checkResultMessageDelegate: MutableState<String>
) {
        checker.forceCheck()
        // Read only after forceCheck returns; a non-null available update picks the found label.
        checkResultMessageDelegate.value =
            if (checker.availableUpdate.value != null) AppSettings.label("update_check_found")
            else AppSettings.label("update_check_uptodate")
}
