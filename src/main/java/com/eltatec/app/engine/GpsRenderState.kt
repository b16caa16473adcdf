package com.eltatec.app.engine

/**
 * Everything the dashboard, the foreground notification, the car screens and the AI triggers
 * show about the drive, as one immutable snapshot published by [EltaTecManager.renderState].
 *
 * Speed is km/h; a latitude or longitude of 0.0 means no fix yet.
 */
data class GpsRenderState(
    val speedKmh: Float = 0f,
    val speedLimitKmh: Int? = null,
    /** True when [speedLimitKmh] is the lower limit that applies in rain. */
    val rainLimit: Boolean = false,
    /** The alert shown now: the most urgent active one, or null. */
    val roadAlert: RoadAlertState? = null,
    val tollAheadDistanceM: Int? = null,
    val tollAheadName: String? = null,
    val isTollRoad: Boolean = false,
    val tollEstimatedCost: Float? = null,
    val tollDistanceKm: Float = 0f,
    val tollOperator: String? = null,
    val roadName: String? = null,
    val locality: String? = null,
    val country: String? = null,
    val countryCode: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val altitudeM: Double? = null,
    val bearingDeg: Float? = null,
    /** WMO weather code, as the weather service reports it. */
    val weatherCode: Int? = null,
    val weatherEmoji: String? = null,
    val weatherTempC: Int? = null,
    val weatherWindKmh: Int? = null,
    val tripDistanceKm: Float = 0f,
    val nearby: NearbyPois = NearbyPois(),
)
