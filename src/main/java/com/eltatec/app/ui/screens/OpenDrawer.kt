package com.eltatec.app.ui.screens

import androidx.compose.material3.DrawerState

/** Open the navigation drawer. */
internal suspend fun openDrawer(drawerState: DrawerState) {
    // Suspends until the drawer has opened or the caller is cancelled.
    // Suspends until the drawer's open animation ends or is cancelled.
    drawerState.open()
}
