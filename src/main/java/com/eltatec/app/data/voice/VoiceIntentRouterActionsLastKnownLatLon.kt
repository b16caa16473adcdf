/*
 * Reads the last cached location, GPS first, then network, then passive, as a latitude/longitude
 * pair.
 */
package com.eltatec.app.data.voice

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat

/** Dernière position connue (GPS, puis réseau, puis passif), ou null sans permission. */
internal suspend fun lastKnownLatLon(ctx: Context): Pair<Double, Double>? {
    if (ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED
    ) return null
    val lm = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        ?: return null
    // The first provider with a cached fix wins; fix ages are not compared, so an old GPS fix
    // beats a newer network one.
    val loc = listOf(
        LocationManager.GPS_PROVIDER,
        LocationManager.NETWORK_PROVIDER,
        LocationManager.PASSIVE_PROVIDER,
    ).firstNotNullOfOrNull {
        // An exception from one provider becomes null, so the search moves on to the next provider
        // instead of failing.
        runCatching {
            @Suppress("MissingPermission")
            lm.getLastKnownLocation(it)
        }.getOrNull()
    }
    return loc?.let { Pair(it.latitude, it.longitude) }
}
