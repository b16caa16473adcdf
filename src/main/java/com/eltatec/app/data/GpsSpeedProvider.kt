package com.eltatec.app.data

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Live speed and position from Android's GPS provider.
 *
 * [fix] holds the latest fix and [speedKmh] its speed; both fall back to null when the GPS is
 * switched off. Eco mode asks for a fix every [ECO_INTERVAL_MS] instead of every [INTERVAL_MS];
 * [restart] applies a changed setting to the running request.
 */
class GpsSpeedProvider(private val context: Context) {

    /** One GPS reading. [bearingDeg] is null when the receiver gives no heading. */
    data class Fix(
        val lat: Double,
        val lon: Double,
        val speedKmh: Float,
        val bearingDeg: Float?,
        val altitudeM: Double,
    )

    private val _fix = MutableStateFlow<Fix?>(null)
    val fix: StateFlow<Fix?> = _fix.asStateFlow()

    private val _speedKmh = MutableStateFlow<Float?>(null)
    val speedKmh: StateFlow<Float?> = _speedKmh.asStateFlow()

    private var lastLocation: Location? = null
    private var started = false

    private val listener = object : LocationListener {
        override fun onLocationChanged(location: Location) = onLocation(location)

        override fun onProviderDisabled(provider: String) {
            lastLocation = null
            _fix.value = null
            _speedKmh.value = null
        }

        override fun onProviderEnabled(provider: String) {}
    }

    /** Starts the GPS request; without the location permission it logs and stays idle. */
    fun start() {
        if (started) return
        val lm = context.getSystemService(LocationManager::class.java) ?: return
        val interval = if (AppSettings.ecoModeEnabled) ECO_INTERVAL_MS else INTERVAL_MS
        try {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, listener, Looper.getMainLooper())
            started = true
        } catch (e: SecurityException) {
            Log.w(TAG, "no location permission — GPS not started")
        }
    }

    /** Removes the GPS request; [start] may be called again later. */
    fun stop() {
        context.getSystemService(LocationManager::class.java)?.removeUpdates(listener)
        started = false
    }

    /** Stops and starts again, so the request follows the eco-mode setting. */
    fun restart() {
        context.getSystemService(LocationManager::class.java)?.removeUpdates(listener)
        started = false
        start()
    }

    private fun onLocation(loc: Location) {
        val prev = lastLocation
        lastLocation = loc
        // Without a reported speed, the distance from the previous fix over the time between them.
        val speedMs = when {
            loc.hasSpeed() -> loc.speed
            prev != null && loc.time > prev.time -> prev.distanceTo(loc) * 1000f / (loc.time - prev.time)
            else -> 0f
        }
        val kmh = speedMs * 3.6f
        _fix.value = Fix(loc.latitude, loc.longitude, kmh, if (loc.hasBearing()) loc.bearing else null, loc.altitude)
        _speedKmh.value = kmh
    }

    companion object {
        private const val TAG = "GpsSpeedProvider"
        const val INTERVAL_MS = 1_000L
        const val ECO_INTERVAL_MS = 3_000L
    }
}
