/*
 * Raises the stored session maximum only when the new speed is strictly higher.
 */
package com.eltatec.app.ui.screens

import androidx.compose.runtime.MutableState

internal fun updateMaxSession(speed: Float, maxSession: MutableState<Float>) {
    if (speed > maxSession.value) maxSession.value = speed
}
