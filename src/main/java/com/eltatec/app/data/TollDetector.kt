package com.eltatec.app.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Toll of the session on toll roads: between two fixes that both match a toll segment
 * (`toll=yes`), the distance driven is priced at [EUR_PER_KM] for the vehicle's toll class.
 * [matchedSegmentCount] counts the distinct toll segments driven on. [reset] starts again (a new
 * trip).
 */
class TollDetector {

    private val _preciseTotalEur = MutableStateFlow(0.0)
    val preciseTotalEur: StateFlow<Double> = _preciseTotalEur.asStateFlow()

    private val _matchedSegmentCount = MutableStateFlow(0)
    val matchedSegmentCount: StateFlow<Int> = _matchedSegmentCount.asStateFlow()

    private val segments = HashSet<Long>()
    private var lastLat = Double.NaN
    private var lastLon = Double.NaN
    /** Distance driven on toll segments since the last [reset]. */
    @Volatile var totalKm = 0.0
        private set

    @Synchronized
    fun reset() {
        segments.clear()
        lastLat = Double.NaN
        totalKm = 0.0
        _preciseTotalEur.value = 0.0
        _matchedSegmentCount.value = 0
    }

    @Synchronized
    fun onFix(lat: Double, lon: Double, road: OsmRoadSegment?) {
        if (road == null || !road.toll) {
            lastLat = Double.NaN
            return
        }
        if (segments.add(road.osmId)) _matchedSegmentCount.value = segments.size
        if (!lastLat.isNaN()) {
            totalKm += RoadContextProvider.distanceM(lastLat, lastLon, lat, lon) / 1000.0
            _preciseTotalEur.value = totalKm * EUR_PER_KM * classFactor()
        }
        lastLat = lat
        lastLon = lon
    }

    /** Factor of the vehicle's toll class over a car (class 1): the user's class, else the vehicle type's. */
    private fun classFactor(): Double {
        val cls = AppSettings.customVehicleTollClass ?: when (AppSettings.vehicleType) {
            AppSettings.VehicleType.MOTORCYCLE -> 5
            AppSettings.VehicleType.CAMPER_VAN -> 2
            AppSettings.VehicleType.TRUCK -> 3
            AppSettings.VehicleType.SEMI_TRAILER -> 4
            else -> 1
        }
        return CLASS_FACTOR[cls] ?: 1.0
    }

    companion object {
        /** Average French motorway rate of a car, €/km. */
        const val EUR_PER_KM = 0.105

        /** Rate of each French toll class relative to class 1. */
        private val CLASS_FACTOR = mapOf(1 to 1.0, 2 to 1.5, 3 to 2.2, 4 to 2.95, 5 to 0.6)
    }
}
