package com.eltatec.app.engine

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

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
) {
    companion object {
        /** The settings' demo: a closed oval of about 2.3 km (36 segments), 75 s a lap. */
        val TEST_TRACK = CircuitDemoPreset(
            id = "test_track",
            name = "Piste de démo",
            centerLat = 46.2,
            centerLon = 2.2,
            polyline = List(37) { i -> (46.2 + 0.003 * sin(PI * i / 18)) to (2.2 + 0.005 * cos(PI * i / 18)) },
            bestLapMs = 75_000L,
            avgKmh = 110f,
            maxKmh = 120f,
        )
    }
}
