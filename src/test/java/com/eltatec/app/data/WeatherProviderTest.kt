/*
 * Checks WeatherProvider against a local weather server that serves a two-row CSV of observations,
 * then passes the result to pickWeatherHazard for a toll motorway segment. WeatherProvider.url is
 * pointed at the server's port before the provider is built, and the server is stopped in finally.
 */
package com.eltatec.app.data

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.WeatherStandIn

@RunWith(RobolectricTestRunner::class)
class WeatherProviderTest {

    @Test
    fun weatherOfTheNearestObservationAndItsHazard() {
        val csv = File.createTempFile("weather", ".csv").apply {
            writeText("lat,lon,weather_code,temperature_c,wind_kmh\n45.76,4.84,0,20.4,5\n48.85,2.35,45,2.6,12\n")
        }
        val server = WeatherStandIn(0, csv)
        try {
            WeatherProvider.url = "http://127.0.0.1:${server.port()}/v1/forecast"
            val weather = WeatherProvider()
            val a7 = OsmRoadSegment(1L, 130, "Autoroute du Soleil", "A 7", "motorway", emptyList(), toll = true)
            // Code 0 becomes the sun icon, 20.4 °C is shown as 20 and the wind as 5; clear weather
            // on the A 7 gives no hazard.
            runBlocking { weather.onFix(45.70, 4.80) }
            assertEquals(WeatherState(0, "☀️", 20, 5), weather.weather.value)
            assertNull(pickWeatherHazard(weather.weather.value, a7, AppSettings.weatherAlertThreshold))
            // 500 km further: asked again, fog is a hazard at the default threshold.
            runBlocking { weather.onFix(48.80, 2.30) }
            assertEquals(45, weather.weather.value?.weatherCode)
            assertEquals("🌫️ Brouillard — A 7", pickWeatherHazard(weather.weather.value, a7, AppSettings.weatherAlertThreshold))
        } finally {
            server.stop()
        }
    }
}
