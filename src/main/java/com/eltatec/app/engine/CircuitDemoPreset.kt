package com.eltatec.app.engine

/**
 * Preset do **percurso** de demonstração (pista / loop).
 */
data class CircuitDemoPreset(
    val id: String,
    val name: String,
    val centerLat: Double,
    val centerLon: Double,
    val polyline: List<Pair<Double, Double>>,
    val bestLapMs: Long,
    val avgKmh: Float,
    val maxKmh: Float,
)
