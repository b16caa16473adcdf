/*
 * Reverse-geocodes a coordinate to at most one address, returning null when there is no result or
 * when anything fails, rather than throwing.
 */
package com.eltatec.app.data

import android.location.Address
import android.location.Geocoder
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

// --- Local Geocoder helper (Android 13+ / API 33 migration) ---
/** Reverse-geocode helper that picks the new async API when available. */
suspend fun Geocoder.reverseOne(lat: Double, lon: Double): Address? {
    // On API 33 and later the listener-based overload is bridged into a suspension; older versions
    // run the blocking call on the IO dispatcher instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        return suspendCancellableCoroutine { cont ->
            try {
                this.getFromLocation(lat, lon, /* maxResults */ 1, object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        // The isActive check keeps the continuation from being resumed twice,
                        // which would throw, or after the caller was cancelled.
                        if (cont.isActive) cont.resume(addresses.firstOrNull())
                    }
                    override fun onError(errorMessage: String?) {
                        if (cont.isActive) cont.resume(null)
                    }
                })
            } catch (t: Throwable) {
                // A synchronous throw from getFromLocation also resolves to null instead of
                // propagating.
                if (cont.isActive) cont.resume(null)
            }
        }
    } else {
        @Suppress("DEPRECATION")
        return withContext(Dispatchers.IO) {
            runCatching { this@reverseOne.getFromLocation(lat, lon, 1)?.firstOrNull() }.getOrNull()
        }
    }
}
