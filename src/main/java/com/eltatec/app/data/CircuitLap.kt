package com.eltatec.app.data

/**
 * One circuit lap with its duration and speed stats.
 */
data class CircuitLap(
    val index: Int,
    val durationMs: Long,
    val avgSpeedKmh: Float,
    val maxSpeedKmh: Float
)
