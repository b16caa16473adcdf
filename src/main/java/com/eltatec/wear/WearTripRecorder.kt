package com.eltatec.wear

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Records a bike or walk trip on the watch itself, from the GPS fixes of [LocationManager], when no phone takes
 * the start. [state] feeds the live stats screen and the loop guide; [stop] hands back the finished trip, which
 * [WearTripSync] pushes to the phone.
 */
class WearTripRecorder(private val ctx: Context) {

    data class Point(
        val lat: Double,
        val lon: Double,
        val timestampMs: Long,
        val speedKmh: Float,
        /** NaN when the fix has no altitude. */
        val altitudeM: Double,
    )

    data class State(
        val recording: Boolean = false,
        val speedKmh: Float = 0f,
        val avgSpeedKmh: Float = 0f,
        val distanceKm: Float = 0f,
        val elevationGainM: Int = 0,
        val elevationLossM: Int = 0,
        val slopePct: Float = 0f,
        val startedAtMs: Long = 0L,
        /** Time of the latest fix, 0 before the first one. */
        val lastFixAtMs: Long = 0L,
        val vehicleType: String = DEFAULT_VEHICLE,
        val points: List<Point> = emptyList(),
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    private var gainM = 0.0
    private var lossM = 0.0
    private val listener = LocationListener { onFix(it) }
    private val locationManager get() = ctx.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    fun hasLocationPermission(): Boolean = ContextCompat.checkSelfPermission(
        ctx, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /** Offers the start to the phone: [Result.PHONE_OK] when a phone took it, else [Result.WATCH_LOCAL]. */
    suspend fun sendStartToPhone(vehicleType: String): Result =
        if (WearCommandSender.send(ctx, WearCommandSender.Command.START_TRIP, vehicleType)) Result.PHONE_OK
        else Result.WATCH_LOCAL

    @SuppressLint("MissingPermission")
    fun start(vehicleType: String) {
        gainM = 0.0
        lossM = 0.0
        _state.value = State(recording = true, startedAtMs = System.currentTimeMillis(), vehicleType = vehicleType)
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
    }

    /** Stops listening to GPS and returns the finished trip. */
    fun stop(): State {
        locationManager.removeUpdates(listener)
        _state.value = _state.value.copy(recording = false)
        return _state.value
    }

    private fun onFix(loc: Location) {
        val s = _state.value
        if (!s.recording) return
        val prev = s.points.lastOrNull()
        val stepM = FloatArray(1)
        if (prev != null) Location.distanceBetween(prev.lat, prev.lon, loc.latitude, loc.longitude, stepM)
        val dtS = if (prev != null) (loc.time - prev.timestampMs) / 1000f else 0f
        val speedKmh = when {
            loc.hasSpeed() -> loc.speed * 3.6f
            dtS > 0f -> stepM[0] / dtS * 3.6f
            else -> 0f
        }
        val altitudeM = if (loc.hasAltitude()) loc.altitude else Double.NaN
        // The climb counts only between two fixes that both have an altitude.
        val climbM = if (prev != null && prev.altitudeM.isFinite() && altitudeM.isFinite()) altitudeM - prev.altitudeM else 0.0
        if (climbM > 0) gainM += climbM else lossM -= climbM
        val distanceKm = s.distanceKm + stepM[0] / 1000f
        val hours = (loc.time - s.startedAtMs) / 3_600_000f
        _state.value = s.copy(
            speedKmh = speedKmh,
            avgSpeedKmh = if (hours > 0f) distanceKm / hours else 0f,
            distanceKm = distanceKm,
            elevationGainM = gainM.toInt(),
            elevationLossM = lossM.toInt(),
            slopePct = if (stepM[0] > 0f) (climbM / stepM[0] * 100).toFloat() else s.slopePct,
            lastFixAtMs = loc.time,
            points = s.points + Point(loc.latitude, loc.longitude, loc.time, speedKmh, altitudeM),
        )
    }

    companion object {
        /** The vehicle type a start offers the phone. */
        const val DEFAULT_VEHICLE = "BICYCLE"
    }
}
