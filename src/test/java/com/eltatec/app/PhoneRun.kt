package com.eltatec.app

import android.Manifest
import android.location.Location
import android.os.Looper
import android.location.LocationManager
import com.eltatec.app.data.NavSimulator
import com.eltatec.app.data.OsmOverpassClient
import com.eltatec.app.launcher.Screen
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import standin.OverpassStandIn
import java.io.File
import java.time.Duration

/**
 * Not a test: the phone app's start. Boots [MainActivity] under Robolectric (a phone screen, location granted),
 * feeds it the GPS fixes of `phone.fixes` ("lat,lon,kmh;..."), serves the road map `phone.osm` through the Overpass
 * stand-in, replays the test route `phone.navsim` (assets test_routes/<id>.json) through the navigation simulator,
 * taps the texts of `phone.tap` ("A;B"), prints what it shows and writes a PNG. Its name matches none of
 * surefire's default patterns, so `mvn test` leaves it out; `mvn -q test -Prun-phone [-Dphone.fixes=...]
 * [-Dphone.osm=FILE] [-Dphone.navsim=ID] [-Dphone.tap=...] [-Dphone.png=FILE] [-Dphone.qualifiers=Q]` runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhoneRun {
    private fun prop(name: String) = System.getProperty(name).orEmpty().takeUnless { it.startsWith("\${") }?.ifBlank { null }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        RuntimeEnvironment.setQualifiers(prop("phone.qualifiers") ?: "w411dp-h891dp-port-xxhdpi")
        val overpass = prop("phone.osm")?.let { OverpassStandIn(0, File(it)) }
        overpass?.let { OsmOverpassClient.url = "http://127.0.0.1:${it.port()}/api/interpreter" }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        println("phone: started ${MainActivity::class.java.name}")

        val lm = shadowOf(app.getSystemService(LocationManager::class.java))
        var time = System.currentTimeMillis()
        for (fix in prop("phone.fixes")?.split(';').orEmpty()) {
            val (lat, lon, kmh) = fix.split(',').map { it.trim().toDouble() }
            lm.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; speed = (kmh / 3.6).toFloat(); this.time = time
            })
            time += 1_000L
            settle { activity.engine.renderState.value.latitude == lat }
        }
        // The road context comes from the Overpass stand-in off the main thread.
        if (overpass != null) settle { activity.engine.renderState.value.speedLimitKmh != null }
        prop("phone.navsim")?.let { id ->
            activity.startNavSimulator(id)
            settle { !NavSimulator.running.value }
        }
        prop("phone.tap")?.split(';')?.forEach { Screen.tap(activity, it) }
        ShadowLooper.idleMainLooper()

        val png = File(prop("phone.png") ?: "target/phone.png")
        val bmp = Screen.capture(activity)
        Screen.writePng(bmp, png)
        Screen.texts(activity).forEach { println("phone: text: $it") }
        println("phone: screenshot ${bmp.width}x${bmp.height}, ${Screen.distinctColours(bmp)} distinct colours -> ${png.absolutePath}")
        controller.pause().stop().destroy()
        overpass?.stop()
    }

    /** Idles the main looper until [done] or 5 s. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000L
        while (!done() && System.currentTimeMillis() < end) {
            // Frames and delays run on the looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }
}
