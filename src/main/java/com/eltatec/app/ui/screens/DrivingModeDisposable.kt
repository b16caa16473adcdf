/*
 * Ends driving mode through DrivingModeManager when the owning DisposableEffect is disposed, using
 * the Context captured at construction.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import com.eltatec.app.data.DrivingModeManager

/**
 * `DisposableEffect` teardown: releases driving mode.
 */
internal class DrivingModeDisposable(private val drivingModeContext: Context) : DisposableEffectResult {
    override fun dispose() {
        DrivingModeManager.deactivate(drivingModeContext)
    }
}
