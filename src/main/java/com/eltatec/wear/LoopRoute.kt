package com.eltatec.wear

import com.google.android.gms.wearable.DataMap

/**
 * Loop route received from the phone.
 *
 * Payload schema (DataMap)
 * ========================
 *   "pl"    String      encoded polyline geometry of the route
 *   "wlat"  FloatArray  per-waypoint latitudes (indexed with lons)
 *   "wlon"  FloatArray  per-waypoint longitudes
 *   "dk"    Float       distance in km
 *   "du"    Int         duration in seconds
 *   "eg"    Int         total positive elevation gain in metres
 *   "pr"    String      routing profile (defaults to "cycling-road")
 *   "ts"    Long        epoch millis when the route was generated
 *   "lp"    Boolean     true = closed loop, false = A→B (defaults to true)
 *
 * Waypoint coordinates travel as floats and are widened back to doubles on read.
 */
data class LoopRoute(
    val polyline: String,
    val waypointLats: DoubleArray,
    val waypointLons: DoubleArray,
    val distanceKm: Float,
    val durationS: Int,
    val elevationGainM: Int,
    val profile: String,
    val generatedAtMs: Long,
    val isLoop: Boolean = true,
) {
    /**
     * Rejects any route with fewer than two waypoints, unequal latitude and longitude counts, or
     * an empty polyline. fromDataMap fills missing keys with empty values, so a payload without
     * them fails here rather than during parsing.
     */
    fun isValid(): Boolean =
        waypointLats.size >= 2 &&
            waypointLats.size == waypointLons.size &&
            polyline.isNotEmpty()

    val waypointCount: Int get() = waypointLats.size

    fun toDataMap(): DataMap = DataMap().apply {
        putString(KEY_POLYLINE, polyline)
        // Coordinates are narrowed to Float, which keeps about 7 significant digits. A route sent
        // and read back through fromDataMap can therefore differ from the original and fail
        // equals().
        putFloatArray(KEY_WP_LAT, FloatArray(waypointLats.size) { waypointLats[it].toFloat() })
        putFloatArray(KEY_WP_LON, FloatArray(waypointLons.size) { waypointLons[it].toFloat() })
        putFloat(KEY_DIST_KM, distanceKm)
        putInt(KEY_DURATION_S, durationS)
        putInt(KEY_ELEVATION_M, elevationGainM)
        putString(KEY_PROFILE, profile)
        putLong(KEY_TS, generatedAtMs)
        putBoolean(KEY_IS_LOOP, isLoop)
    }

    // Arrays are compared by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoopRoute) return false
        return polyline == other.polyline &&
            waypointLats.contentEquals(other.waypointLats) &&
            waypointLons.contentEquals(other.waypointLons) &&
            distanceKm == other.distanceKm &&
            durationS == other.durationS &&
            elevationGainM == other.elevationGainM &&
            profile == other.profile &&
            generatedAtMs == other.generatedAtMs &&
            isLoop == other.isLoop
    }

    /**
     * Must stay consistent with equals(), so arrays are hashed by content and every field compared
     * there is folded in.
     */
    override fun hashCode(): Int {
        var result = polyline.hashCode()
        result = 31 * result + waypointLats.contentHashCode()
        result = 31 * result + waypointLons.contentHashCode()
        result = 31 * result + distanceKm.hashCode()
        result = 31 * result + durationS
        result = 31 * result + elevationGainM
        result = 31 * result + profile.hashCode()
        result = 31 * result + generatedAtMs.hashCode()
        result = 31 * result + isLoop.hashCode()
        return result
    }

    companion object {
        const val PATH = "/loop_route"

        /**
         * These keys are the wire contract with the phone. Renaming one makes the reader fall back
         * to its defaults.
         */
        private const val KEY_POLYLINE = "pl"
        private const val KEY_WP_LAT = "wlat"
        private const val KEY_WP_LON = "wlon"
        private const val KEY_DIST_KM = "dk"
        private const val KEY_DURATION_S = "du"
        private const val KEY_ELEVATION_M = "eg"
        private const val KEY_PROFILE = "pr"
        private const val KEY_TS = "ts"
        private const val KEY_IS_LOOP = "lp"

        fun fromDataMap(dm: DataMap): LoopRoute {
            // A missing array becomes empty. Arrays of unequal length are kept as they are, and
            // only isValid() rejects them.
            val lats = dm.getFloatArray(KEY_WP_LAT) ?: FloatArray(0)
            val lons = dm.getFloatArray(KEY_WP_LON) ?: FloatArray(0)
            return LoopRoute(
                polyline = dm.getString(KEY_POLYLINE) ?: "",
                waypointLats = DoubleArray(lats.size) { lats[it].toDouble() },
                waypointLons = DoubleArray(lons.size) { lons[it].toDouble() },
                distanceKm = dm.getFloat(KEY_DIST_KM, 0f),
                durationS = dm.getInt(KEY_DURATION_S, 0),
                elevationGainM = dm.getInt(KEY_ELEVATION_M, 0),
                profile = dm.getString(KEY_PROFILE) ?: "cycling-road",
                generatedAtMs = dm.getLong(KEY_TS, 0L),
                isLoop = if (dm.containsKey(KEY_IS_LOOP)) dm.getBoolean(KEY_IS_LOOP) else true,
            )
        }
    }
}
