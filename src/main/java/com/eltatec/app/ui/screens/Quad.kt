package com.eltatec.app.ui.screens

/**
 * Latitude and longitude bounds plus cosLat, of the circuit trace preview.
 */
internal data class Quad(
    val minLat: Double,
    val maxLat: Double,
    val minLon: Double,
    val maxLon: Double,
    val cosLat: Double,
)
