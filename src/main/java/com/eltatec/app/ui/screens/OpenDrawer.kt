package com.eltatec.app.ui.screens

import androidx.compose.material3.DrawerState

internal suspend fun openDrawer(drawerState: DrawerState) {
    // Suspends until the drawer has opened or the caller is cancelled.
    drawerState.open()
}
