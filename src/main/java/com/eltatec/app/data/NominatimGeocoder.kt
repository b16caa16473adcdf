/*
 * Turns place names into coordinates and coordinates into settlement names by calling a
 * Nominatim-style HTTP API at AppSettings.nominatimUrl, with Android's Geocoder as a last resort.
 * The Context-taking search tries a country-restricted query, then a global one, then the Geocoder
 * unless Offline Mode is on. Every forward query goes through searchNominatim, which builds the
 * URL, does a GET on the IO dispatcher, reports outcomes to BugReporter and hands the body to
 * parseMatches. reverse makes its own request and picks the first non-empty settlement field. Any
 * failure yields null or an empty list instead of an exception.
 */
package com.eltatec.app.data

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale

/**
 * OpenStreetMap Nominatim geocoder.
 *
 *   • Returns up to N matches ranked by `importance`, not just one.
 *   • Falls back to Android's built-in Geocoder when Nominatim returns
 *     nothing.
 *   • Identifies itself with a real User-Agent.
 */
object NominatimGeocoder {

    /** Single match. `importance` is Nominatim's own ranking score. */
    data class Match(
        val displayName: String,
        val lat: Double,
        val lon: Double,
        val osmType: String,
        val osmId: Long,
        val type: String,
        val importance: Double
    )

    /**
     * Sent on every request from reverse and searchNominatim; TIMEOUT_MS applies separately to the
     * connect and read phases.
     */
    private const val USER_AGENT = "EltaTec/1.6 (Android driver-aid; contact@mail.example)"
    private const val TIMEOUT_MS = 10_000
    private const val TAG = "Nominatim"

    /**
     * Reverse-geocode coordinates to a human-readable city/village name.
     * Returns null in Offline Mode or on any failure.
     */
    suspend fun reverse(
        lat: Double,
        lon: Double,
        languageHint: String? = null
    ): String? = withContext(Dispatchers.IO) {
        // Checked before any URL is built, so Offline Mode opens no connection here.
        if (AppSettings.offlineMode) return@withContext null
        // The hint goes out twice, as an encoded accept-language parameter and as the
        // Accept-Language header; without a hint only the header is sent, using the device locale
        // tag.
        val langParam = if (languageHint != null)
            "&accept-language=${URLEncoder.encode(languageHint, "UTF-8")}" else ""
        // Locale.US forces a dot separator, e.g. lat 52.123456, lon 21.0 gives
        // lat=52.12346&lon=21.00000; trimEnd avoids a double slash when the setting ends with one.
        val url = AppSettings.nominatimUrl.trimEnd('/') + "/reverse" +
                  "?lat=%.5f&lon=%.5f&zoom=10&format=json&addressdetails=1"
                      .format(java.util.Locale.US, lat, lon) + langParam
        // Declared outside try so finally can disconnect after a failure that happens once the
        // connection exists.
        var conn: HttpURLConnection? = null
        try {
            conn = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod  = "GET"
                connectTimeout = TIMEOUT_MS
                readTimeout    = TIMEOUT_MS
                setRequestProperty("User-Agent", USER_AGENT)
                setRequestProperty("Accept",     "application/json")
                setRequestProperty("Accept-Language", languageHint ?: java.util.Locale.getDefault().toLanguageTag())
            }
            // Reading responseCode sends the request; any non-2xx status gives null.
            if (conn.responseCode !in 200..299) {
                Log.w(TAG, "reverse %.2f,%.2f HTTP %d".format(lat, lon, conn.responseCode))
                return@withContext null
            }
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            val obj = JSONObject(body)
            // A reply without an address object gives null.
            val addr = obj.optJSONObject("address") ?: return@withContext null
            // First non-empty settlement name in order: city, town, village, municipality, county.
            for (k in listOf("city", "town", "village", "municipality", "county")) {
                // Trimming skips whitespace-only values, e.g. {"town":" ","village":"Lipki"}
                // returns "Lipki".
                val v = addr.optString(k, "").trim()
                if (v.isNotEmpty()) return@withContext v
            }
            null
        } catch (t: Throwable) {
            Log.w(TAG, "reverse %.2f,%.2f failed: %s".format(lat, lon, t.message))
            null
        } finally {
            // Wrapped so an error while disconnecting cannot replace the returned value.
            runCatching { conn?.disconnect() }
        }
    }

    /** Geocode `query`, returning top-N matches sorted by Nominatim importance.
     *
     *  Three tiers:
     *   1. Nominatim restricted to `countryHint` (ISO 3166-1 code) via
     *      `&countrycodes=…`, when a hint is given.
     *   2. Nominatim global, when tier 1 is skipped or returns 0 hits.
     *   3. Android Geocoder — only if Offline Mode
     *      ([AppSettings.offlineMode]) is OFF; in Offline Mode an
     *      empty list is returned instead.
     */
    suspend fun search(
        context: android.content.Context,
        query: String,
        limit: Int = 5,
        languageHint: String? = null,
        countryHint: String? = null
    ): List<Match> {
        // A blank hint counts as none and skips the restricted tier.
        if (countryHint != null && countryHint.isNotBlank()) {
            val restricted = searchNominatim(query, limit, languageHint, countryHint)
            if (restricted.isNotEmpty()) {
                Log.d(TAG, "search: country=$countryHint hit, ${restricted.size} matches")
                return restricted
            }
            Log.d(TAG, "search: country=$countryHint 0 hits → falling back to global")
        }
        // searchNominatim does not read offlineMode itself; only the Geocoder tier below depends
        // on it.
        val global = searchNominatim(query, limit, languageHint, null)
        if (global.isNotEmpty()) return global
        // Skip the Android Geocoder fallback entirely in Offline Mode.
        if (AppSettings.offlineMode) return emptyList()
        return searchAndroidGeocoder(context, query, limit, languageHint)
    }

    /** Compatibility overload — no Android fallback (used when we
     *  don't have a Context). */
    suspend fun search(query: String, limit: Int = 5, languageHint: String? = null): List<Match> =
        searchNominatim(query, limit, languageHint)

    /** Last-tier fallback — Android's `Geocoder`. */
    private suspend fun searchAndroidGeocoder(
        context: android.content.Context,
        query: String,
        limit: Int,
        languageHint: String?
    ): List<Match> = withContext(Dispatchers.IO) {
        // Without a Geocoder backend on the device the tier yields nothing.
        if (!android.location.Geocoder.isPresent()) return@withContext emptyList()
        // A null hint or a failed conversion falls back to the device default locale.
        val locale = languageHint?.let {
            runCatching { java.util.Locale.forLanguageTag(it) }.getOrNull()
        } ?: java.util.Locale.getDefault()
        val g = android.location.Geocoder(context, locale)
        // The blocking call is why this runs on Dispatchers.IO.
        @Suppress("DEPRECATION")
        val raw = try {
            g.getFromLocationName(query.trim(), limit)
        } catch (t: Throwable) {
            Log.w(TAG, "Android Geocoder fallback failed: ${t.message}")
            return@withContext emptyList()
        } ?: return@withContext emptyList()
        raw.mapNotNull { a ->
            if (!a.hasLatitude() || !a.hasLongitude()) return@mapNotNull null
            // Address lines are joined, e.g. "Main St 1" and "Lodz" give "Main St 1, Lodz"; with
            // maxAddressLineIndex -1 the range is empty and featureName is used.
            val composed = (0..a.maxAddressLineIndex).joinToString(", ") {
                runCatching { a.getAddressLine(it) }.getOrNull() ?: ""
            }.ifBlank { a.featureName ?: "" }
            if (composed.isBlank()) return@mapNotNull null
            // osmType "geocoder", osmId 0 and a fixed importance 0.5 mark these as non-Nominatim
            // results, kept in Geocoder order.
            Match(
                displayName = composed,
                lat = a.latitude, lon = a.longitude,
                osmType = "geocoder",
                osmId   = 0L,
                type    = a.featureName ?: "",
                importance = 0.5
            )
        }
    }

    private suspend fun searchNominatim(
        query: String,
        limit: Int = 5,
        languageHint: String? = null,
        countryCode: String? = null
    ): List<Match> = withContext(Dispatchers.IO) {
        val q = query.trim()
        // Shorter queries return empty with no request, e.g. " ab " trims to "ab".
        if (q.length < 3) return@withContext emptyList()

        val qEnc  = URLEncoder.encode(q, "UTF-8")
        val lang  = languageHint?.let { "&accept-language=${URLEncoder.encode(it, "UTF-8")}" } ?: ""
        // The code is lowercased before encoding, e.g. "PL" becomes &countrycodes=pl.
        val cc    = if (!countryCode.isNullOrBlank())
            "&countrycodes=${URLEncoder.encode(countryCode.lowercase(), "UTF-8")}" else ""
        // addressdetails=0 because parseMatches reads only top-level fields.
        val url   = "${AppSettings.nominatimUrl.trimEnd('/')}/search?q=$qEnc&format=json&limit=$limit&addressdetails=0$lang$cc"

        // This catch covers only URL creation and openConnection, which does not yet contact the
        // server.
        val conn = try {
            (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod  = "GET"
                connectTimeout = TIMEOUT_MS
                readTimeout    = TIMEOUT_MS
                setRequestProperty("User-Agent", USER_AGENT)
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Accept-Language", languageHint ?: Locale.getDefault().toLanguageTag())
            }
        } catch (t: Throwable) {
            Log.w(TAG, "openConnection failed: ${t.message}")
            // The endpoint label is fixed, whatever nominatimUrl is set to.
            BugReporter.submitNetworkIssue(
                endpoint = "nominatim.openstreetmap.org/search",
                throwable = t,
                extras = mapOf("phase" to "openConnection")
            )
            return@withContext emptyList<Match>()
        }

        try {
            // The request is sent here, so network errors land in the catch below.
            val code = conn.responseCode
            if (code !in 200..299) {
                Log.w(TAG, "HTTP $code from Nominatim")
                BugReporter.submitNetworkIssue(
                    endpoint = "nominatim.openstreetmap.org/search",
                    httpCode = code
                )
                return@withContext emptyList<Match>()
            }
            // Recorded before the body is read, so a later read failure is still reported with
            // phase io.
            BugReporter.recordNetSuccess("nominatim.openstreetmap.org/search")
            val body = conn.inputStream.bufferedReader().use { it.readText() }
            // Returning from inside try still runs finally, so the connection is disconnected.
            return@withContext parseMatches(body)
        } catch (t: Throwable) {
            Log.w(TAG, "I/O on Nominatim: ${t.message}")
            BugReporter.submitNetworkIssue(
                endpoint = "nominatim.openstreetmap.org/search",
                throwable = t,
                extras = mapOf("phase" to "io")
            )
        } finally {
            try {
                conn.disconnect()
            } catch (_: Throwable) {
            }
        }
        // Reached only after the catch above has logged and reported.
        emptyList()
    }

    /**
     * Entries that are not objects, or whose lat or lon strings do not parse as numbers, are
     * skipped; other fields default to "", 0 or 0.0.
     */
    internal fun parseMatches(json: String): List<Match> {
        return runCatching {
            val arr = JSONArray(json)
            val out = mutableListOf<Match>()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val displayName = o.optString("display_name")
                val lat  = o.optString("lat").toDoubleOrNull() ?: continue
                val lon  = o.optString("lon").toDoubleOrNull() ?: continue
                val osmT = o.optString("osm_type")
                val osmI = o.optLong("osm_id")
                val type = o.optString("type")
                val imp  = o.optDouble("importance", 0.0)
                out += Match(displayName, lat, lon, osmT, osmI, type, imp)
            }
            // Sort by importance descending.
            out.sortedByDescending { it.importance }
        }.getOrElse {
            // A body that is not a JSON array ends here as an empty list.
            Log.w(TAG, "parseMatches failed", it)
            emptyList()
        }
    }
}
