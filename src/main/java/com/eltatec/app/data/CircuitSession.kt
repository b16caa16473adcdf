package com.eltatec.app.data

/**
 * A session record. `endedAt - startedAt` gives duration.
 * `weatherEmoji` and `weatherTempC` may be null.
 */
data class CircuitSession(
    val id: Long,
    val circuitName: String,
    val startedAt: Long,
    val endedAt: Long,
    val lapCount: Int,
    val bestLapMs: Long?,
    val maxSpeedKmh: Float,
    val avgSpeedKmh: Float,
    val weatherEmoji: String?,
    val weatherTempC: Int?
)
