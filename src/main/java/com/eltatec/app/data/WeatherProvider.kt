package com.eltatec.app.data

import android.content.Context
import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Current weather at the driver's position: WMO [weatherCode], its emoji, temperature (°C) and wind (km/h). */
data class WeatherState(
    val weatherCode: Int,
    val emoji: String,
    val tempC: Int,
    val windKmh: Int,
)

/**
 * Current weather along the drive, from an Open-Meteo style forecast server ([url], a setting).
 * A fix asks again once the last answer is older than [REFRESH_MS] or [REFRESH_M] away; a failed
 * request keeps the last weather.
 */
class WeatherProvider {

    private val _weather = MutableStateFlow<WeatherState?>(null)
    val weather: StateFlow<WeatherState?> = _weather.asStateFlow()

    private var askedAtMs = 0L
    private var askedLat = 0.0
    private var askedLon = 0.0

    suspend fun onFix(lat: Double?, lon: Double?) {
        if (lat == null || lon == null) return
        val now = System.currentTimeMillis()
        if (askedAtMs != 0L && now - askedAtMs < REFRESH_MS &&
            RoadContextProvider.distanceM(askedLat, askedLon, lat, lon) < REFRESH_M) return
        askedAtMs = now
        askedLat = lat
        askedLon = lon
        withContext(Dispatchers.IO) {
            runCatching {
                val address = String.format(Locale.US, "%s?latitude=%.4f&longitude=%.4f&current=temperature_2m,weather_code,wind_speed_10m", url, lat, lon)
                val conn = URL(address).openConnection() as HttpURLConnection
                conn.connectTimeout = 10_000
                conn.readTimeout = 15_000
                val body = try {
                    if (conn.responseCode !in 200..299) error("HTTP ${conn.responseCode}")
                    conn.inputStream.bufferedReader().readText()
                } finally {
                    conn.disconnect()
                }
                val cur = JSONObject(body).getJSONObject("current")
                val code = cur.getInt("weather_code")
                WeatherState(code, emojiFor(code), cur.getDouble("temperature_2m").roundToInt(), cur.getDouble("wind_speed_10m").roundToInt())
            }.onSuccess { _weather.value = it }.onFailure { Log.w("WeatherProvider", "weather failed: ${it.message}") }
        }
    }

    companion object {
        const val REFRESH_MS = 15 * 60_000L
        const val REFRESH_M = 10_000f

        /** Forecast server; `-Deltatec.weather.url` or a test points it at the stand-in. */
        @Volatile var url: String = System.getProperty("eltatec.weather.url") ?: "https://api.open-meteo.com/v1/forecast"

        fun emojiFor(code: Int): String = when (code) {
            0 -> "☀️"
            1, 2 -> "⛅"
            3 -> "☁️"
            45, 48 -> "🌫️"
            in 51..67, in 80..82 -> "🌧️"
            in 71..77, 85, 86 -> "❄️"
            in 95..99 -> "⛈️"
            else -> "🌡️"
        }
    }
}

/**
 * The weather hazard to report, or null: a weather code at or above [threshold] (a WMO code: fog,
 * drizzle, rain, snow, storm), told with the road it is met on when one is matched.
 */
fun pickWeatherHazard(w: WeatherState?, road: OsmRoadSegment?, threshold: Int): String? {
    if (w == null || w.weatherCode < threshold) return null
    val what = when (w.weatherCode) {
        45, 48 -> "Brouillard"
        56, 57, 66, 67 -> "Pluie verglaçante"
        in 51..55 -> "Bruine"
        in 61..65, in 80..82 -> "Pluie"
        in 71..77, 85, 86 -> "Neige"
        in 95..99 -> "Orage"
        else -> return null
    }
    val where = road?.let { it.ref ?: it.name }
    return "${w.emoji} $what" + (where?.let { " — $it" } ?: "")
}

/**
 * The last weather met on each toll motorway of the trip (by its ref), kept in preferences
 * `highway_weather` as "code;tempC;windKmh;timeMs".
 */
object HighwayWeatherLog {
    fun record(context: Context, highways: List<String>, w: WeatherState?) {
        if (w == null || highways.isEmpty()) return
        val line = "${w.weatherCode};${w.tempC};${w.windKmh};${System.currentTimeMillis()}"
        val edit = context.getSharedPreferences("highway_weather", Context.MODE_PRIVATE).edit()
        for (h in highways) edit.putString(h, line)
        edit.apply()
    }
}
