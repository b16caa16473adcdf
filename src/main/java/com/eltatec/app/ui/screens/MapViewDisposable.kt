package com.eltatec.app.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import org.osmdroid.views.MapView

/**
 * Detaches the [MapView] when the owning effect leaves the composition.
 */
class MapViewDisposable(
    private val mapView: MapView,
) : DisposableEffectResult {
    /**
     * Called when the effect leaves composition or its keys change.
     */
    override fun dispose() = mapView.onDetach()
}
