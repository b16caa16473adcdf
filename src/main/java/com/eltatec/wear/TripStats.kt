package com.eltatec.wear

import android.util.Log
import com.google.android.gms.wearable.DataMap

/**
 * Live snapshot of the current trip, pushed from the phone via Wearable Data Layer.
 *
 * Schema versioning :
 *   The DataMap transported between phone and watch carries an explicit VERSION
 *   field. When the phone release ships a breaking schema change (rename a key,
 *   drop a field, change semantics), CURRENT_VERSION is bumped and the wear app
 *   with the same version continues to parse correctly. An older wear APK
 *   reading a newer payload sees VERSION > its supported, logs a
 *   compat-mismatch warning at fromDataMap() time and returns default stats
 *   without crashing.
 *
 * BACKWARD-COMPATIBLE rules (no version bump needed) :
 *   - Add a NEW key (default value returned by getXxx(KEY, default) when absent).
 *
 * BREAKING rules (bump CURRENT_VERSION) :
 *   - Rename / remove an existing key.
 *   - Change the semantic of a key (e.g. speedKmh expressed in km/h today
 *     becomes m/s in a future release).
 *   - Change the type (Float -> Double, Int -> Long, etc.).
 */
data class TripStats(
    val recording: Boolean = false,
    val speedKmh: Float = 0f,
    val avgSpeedKmh: Float = 0f,
    val distanceKm: Float = 0f,
    val elevationGainM: Int = 0,
    val elevationLossM: Int = 0,
    val slopePct: Float = 0f,
    val durationS: Long = 0,
    val vehicleType: String = "CAR",
) {
    fun toDataMap(): DataMap = DataMap().apply {
        // The version is written on every push so a reader can detect a newer schema before it
        // reads any other field.
        putInt(VERSION, CURRENT_VERSION)
        putBoolean(RECORDING, recording)
        putFloat(SPEED, speedKmh)
        putFloat(AVG_SPEED, avgSpeedKmh)
        putFloat(DISTANCE, distanceKm)
        putInt(ELEV_GAIN, elevationGainM)
        putInt(ELEV_LOSS, elevationLossM)
        putFloat(SLOPE, slopePct)
        putLong(DURATION, durationS)
        putString(VEHICLE, vehicleType)
        // Stamped when the map is built rather than taken from a field, so calls with identical
        // stats still produce a different payload. fromDataMap never reads it back.
        putLong(TS, System.currentTimeMillis())
    }

    /** Clés DataMap partagées phone <-> wear. */
    companion object Keys {
        /** Path partagé phone <-> wear. */
        const val PATH = "/trip_stats"

        /** Schema version courante. Voir kdoc classe pour règles BC vs breaking. */
        const val CURRENT_VERSION = 1
        /**
         * These strings are the wire format. Renaming or removing one is a breaking change under
         * the class rules and needs a CURRENT_VERSION bump.
         */
        const val SPEED = "sp"
        const val AVG_SPEED = "as"
        const val DISTANCE = "ds"
        const val ELEV_GAIN = "eg"
        const val ELEV_LOSS = "el"
        const val DURATION = "du"
        const val RECORDING = "rec"
        const val VEHICLE = "vt"
        const val SLOPE = "sl"
        const val TS = "ts"
        const val VERSION = "v"

        fun fromDataMap(dm: DataMap): TripStats {
            // A payload without "v" counts as version 1 and is parsed with the current keys.
            val pushedVersion = dm.getInt(VERSION, 1)
            // Only newer schemas are rejected. Equal or lower versions go through the normal
            // field-by-field read.
            if (pushedVersion > CURRENT_VERSION) {
                // Schema plus récent que cette APK wear : on log warn pour
                // diagnostiquer et on renvoie des valeurs par défaut plutôt
                // que de mal interpréter les champs.
                Log.w(
                    "TripStats",
                    "Incompatible DataMap schema v$pushedVersion (this watch APK speaks v$CURRENT_VERSION). Update the wear companion."
                )
                // All defaults, so the watch shows a non-recording trip with zeroed values instead
                // of misread fields.
                return TripStats()
            }
            return TripStats(
                recording = dm.getBoolean(RECORDING, false),
                speedKmh = dm.getFloat(SPEED, 0f),
                avgSpeedKmh = dm.getFloat(AVG_SPEED, 0f),
                distanceKm = dm.getFloat(DISTANCE, 0f),
                elevationGainM = dm.getInt(ELEV_GAIN, 0),
                elevationLossM = dm.getInt(ELEV_LOSS, 0),
                slopePct = dm.getFloat(SLOPE, 0f),
                durationS = dm.getLong(DURATION, 0L),
                vehicleType = dm.getString(VEHICLE, "CAR"),
            )
        }
    }
}
