package com.eltatec.app.data

/**
 * One recorded trip, a row of [TripDatabase]'s trips table. [endTime] is null while the trip is
 * still being recorded (or was left unfinished); toll cost and positions are null when unknown.
 */
data class Trip(
    val id: Long,
    val startTime: Long,
    val endTime: Long?,
    val distanceKm: Float,
    val tollDistanceKm: Float,
    val tollCost: Float?,
    val avgSpeedKmh: Float,
    val maxSpeedKmh: Float,
    val startLat: Double?,
    val startLon: Double?,
    val endLat: Double?,
    val endLon: Double?,
    val startAddress: String?,
    val endAddress: String?,
    val isBusiness: Boolean,
    val clientName: String?,
    val vehicleType: String?,
)
