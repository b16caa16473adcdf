/*
 * Animates the given drawer closed; being suspend, it needs a coroutine scope.
 */
package com.eltatec.app.ui.screens

import androidx.compose.material3.DrawerState

internal suspend fun drawerCloseStep8(drawerState: DrawerState) {
    drawerState.close()
}
