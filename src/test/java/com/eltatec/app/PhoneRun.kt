package com.eltatec.app

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.res.AssetManager
import android.location.Address
import android.location.Geocoder
import android.media.session.MediaSession
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.speech.SpeechRecognizer
import android.view.KeyEvent
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriveSync
import com.eltatec.app.data.NavSimulator
import com.eltatec.app.data.OfficialRadarFetcherES
import com.eltatec.app.data.OfficialRadarFetcherFR
import com.eltatec.app.data.OfflinePackCdn
import com.eltatec.app.data.OfflinePackManager
import com.eltatec.app.data.OsmOverpassClient
import com.eltatec.app.data.WeatherProvider
import com.eltatec.app.data.osm.OsmNoteClient
import com.eltatec.app.launcher.Screen
import com.eltatec.app.service.EltaTecForegroundService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers
import standin.AiServer
import standin.ApiServer
import standin.ChargingStationSource
import standin.CommunityServer
import standin.DriveStandIn
import standin.FuelPriceSource
import standin.JsonHttpStandIn
import standin.NominatimServer
import standin.OsmNotesServer
import standin.OverpassStandIn
import standin.PackCdnStandIn
import standin.RadarFeedStandIn
import standin.RoutingServer
import standin.WatchAdbd
import standin.WeatherStandIn
import java.io.File
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Not a test: the phone app's start. Brings up on loopback every stand-in of stubs/ a phone job calls, each with its
 * data (`phone.<name>=FILE`, else the example in src/test/resources), and points the app at each; boots [MainActivity]
 * under Robolectric (a phone screen, location granted, online) and runs the foreground service it starts; then runs
 * its steps in order: the fixes of `phone.fixes` ("lat,lon,kmh;..."), the test route `phone.navsim` through the
 * navigation simulator, the taps of `phone.tap` ("A;B"), then the step list `phone.steps` ([Screen.run], plus
 * `navsim:ID`, `show`, which prints the texts on screen then, `say:TEXT` and `photo:FILE`). It prints each step and what the app speaks as it
 * goes, then the texts on screen, the notification and what each stand-in received, and writes a PNG. Its name matches none of surefire's default patterns, so `mvn test`
 * leaves it out; `mvn -q test -Prun-phone [-Dphone.steps=...] ...` (README, "Start") runs only it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PhoneRun.Places::class])
class PhoneRun {
    /**
     * Android's Geocoder, as the device's geocoding service answers (Robolectric's answers nothing): the nearest place
     * of the Nominatim stand-in's places file, its country, city and name.
     */
    @Implements(Geocoder::class)
    class Places {
        @Implementation
        fun getFromLocation(lat: Double, lon: Double, max: Int): List<Address> = listOfNotNull(nearest(lat, lon))

        @Implementation
        fun getFromLocation(lat: Double, lon: Double, max: Int, listener: Geocoder.GeocodeListener) =
            listener.onGeocode(listOfNotNull(nearest(lat, lon)).toMutableList())

        companion object {
            @JvmStatic @Implementation fun isPresent() = true

            var file: File? = null

            fun nearest(lat: Double, lon: Double): Address? {
                val places = org.json.JSONObject(file?.readText() ?: return null).getJSONArray("places")
                val p = (0 until places.length()).map { places.getJSONObject(it) }.minByOrNull {
                    FloatArray(1).also { d -> android.location.Location.distanceBetween(lat, lon, it.getDouble("lat"), it.getDouble("lon"), d) }[0]
                } ?: return null
                return Address(Locale.getDefault()).apply {
                    countryCode = p.optString("country_code").uppercase()
                    countryName = Locale("", countryCode).displayCountry
                    locality = p.optString("city")
                    setAddressLine(0, p.getString("display_name"))
                    latitude = p.getDouble("lat"); longitude = p.getDouble("lon")
                }
            }
        }
    }


    private fun prop(name: String) = System.getProperty(name).orEmpty().takeUnless { it.startsWith("\${") }?.ifBlank { null }

    /** A stand-in's data: the file given as `phone.<name>`, else the start's example. */
    private fun data(name: String, example: String) = File(prop("phone.$name") ?: javaClass.getResource("/$example")!!.path)

    /** One line of a request: white space folded, long ones cut in the middle. */
    private fun line(s: String) = s.replace(Regex("\\s+"), " ").trim().let { if (it.length > 200) it.take(120) + " … " + it.takeLast(70) else it }

    private fun JsonHttpStandIn.Request.line() =
        line("$method $path" + query.entries.joinToString("&", "?") { "${it.key}=${it.value}" }.takeIf { query.isNotEmpty() }.orEmpty() + " $body")

    private var heard: SpeechRecognizer? = null

    /**
     * The driver says [text]: to the recognizer that listens (the hands-free chat's), else after a press of the
     * steering wheel's voice button (the service's media session, on with Settings › Sound's voice command).
     */
    private fun say(activity: Activity, service: EltaTecForegroundService?, text: String) {
        fun listening() = ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.takeIf { it !== heard && !shadowOf(it).isDestroyed }
        var waited = 0
        while (listening() == null && waited < 3_000) { Screen.advance(100L); waited += 100 }
        if (listening() == null) {
            val wheel = ReflectionHelpers.getField<Lazy<Any>>(checkNotNull(service), "voiceWheel\$delegate").value
            val session = checkNotNull(ReflectionHelpers.getField<MediaSession?>(wheel, "session")) { "the steering-wheel voice command is off" }
            val callback = ReflectionHelpers.getField<MediaSession.Callback>(ReflectionHelpers.getField<Any>(session, "mCallback"), "mCallback")
            callback.onMediaButtonEvent(Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)))
            Screen.settle { listening() != null }
        }
        heard = listening()
        shadowOf(heard).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(text)) })
        Screen.settle(activity)
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        RuntimeEnvironment.setQualifiers(prop("phone.qualifiers") ?: "w411dp-h891dp-port-xxhdpi")
        AppSettings.init(app)

        val overpass = OverpassStandIn(0, data("osm", "phone/reims.osm"))
        val weather = WeatherStandIn(0, data("weather", "phone/weather.csv"))
        val radars = RadarFeedStandIn(0, data("radars", "phone/radars"))
        val community = CommunityServer(data("community", "phone/community.json")).apply { start() }
        val fuel = FuelPriceSource(data("fuel", "phone/fuel.json")).apply { start() }
        val charging = ChargingStationSource(data("charging", "phone/charging.json")).apply { start() }
        val router = RoutingServer(data("roads", "nav/roads.json")).apply { start() }
        val nominatim = NominatimServer(data("places", "nav/places.json")).apply { start() }
        Places.file = data("places", "nav/places.json")
        val ai = AiServer(prop("phone.ai.refused")?.split(',')?.toSet().orEmpty()).start()
        val api = ApiServer(data("versions", "phone/versions.json")).apply { start() }
        val notes = OsmNotesServer().apply { start() }
        val drive = DriveStandIn(0)
        val cdn = PackCdnStandIn(0, data("cdn", "phone/cdn"))
        val adbd = WatchAdbd()
        OsmOverpassClient.url = "http://127.0.0.1:${overpass.port()}/api/interpreter"
        OsmOverpassClient.shareUrl = "http://127.0.0.1:${overpass.port()}/upload"
        WeatherProvider.url = "http://127.0.0.1:${weather.port()}/v1/forecast"
        OfficialRadarFetcherFR.url = "http://127.0.0.1:${radars.port()}/fr.csv"
        OfficialRadarFetcherES.url = "http://127.0.0.1:${radars.port()}/es.xml"
        AppSettings.communityServerUrl = community.url
        AppSettings.fuelPriceSourceUrl = fuel.url
        AppSettings.chargingStationSourceUrl = charging.url
        AppSettings.routingServerUrl = router.url
        AppSettings.nominatimUrl = nominatim.url
        AppSettings.aiMistralEndpoint = ai.mistralEndpoint
        AppSettings.aiGeminiEndpoint = ai.geminiEndpoint
        AppSettings.backendApiUrl = api.url + "/EltaTec/api/get_peage.php"
        OsmNoteClient.url = notes.url + "/api/0.6/notes"
        DriveSync.rootUrl = drive.url()
        OfflinePackCdn.baseUrl = "http://127.0.0.1:${cdn.port()}/packs"
        OfflinePackManager.tileUrl = "http://127.0.0.1:${cdn.port()}/tiles"
        println("phone: stand-ins on 127.0.0.1: overpass ${overpass.port()}, weather ${weather.port()}, radars ${radars.port()}, " +
            "community ${community.url}, fuel ${fuel.url}, charging ${charging.url}, routing ${router.url}, nominatim ${nominatim.url}, " +
            "ai ${ai.mistralEndpoint}, backend ${api.url}, osm notes ${notes.url}, drive ${drive.port()}, packs ${cdn.port()}, watch adbd ${adbd.port}")

        // A phone that is online, with location granted, whose build embeds the watch app.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val bundle = File(app.cacheDir, "wear_bundle.zip").apply {
            ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("assets/wear_app.apk")); it.write(data("wearapk", "phone/wear_app.apk").readBytes()) }
        }
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(app.assets, bundle.path)

        Screen.onTick = { Screen.spoken().forEach { println("phone: says: $it") } }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        Screen.onTick()
        if (activity.assets !== app.assets) AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(activity.assets, bundle.path)
        println("phone: started ${MainActivity::class.java.name}")
        val service = shadowOf(app).nextStartedService?.let {
            println("phone: started ${it.component?.className}")
            Robolectric.buildService(EltaTecForegroundService::class.java, it).create().startCommand(0, 1)
        }
        // A later start request (a setting the service applies when started) reaches the running service, as on a device.
        var starts = 1
        Screen.onTick = {
            Screen.spoken().forEach { println("phone: says: $it") }
            shadowOf(app).nextStartedService?.let { service?.withIntent(it)?.startCommand(0, ++starts) }
        }
        // From here frames come as the clock moves, not at each request: an open menu or an endless animation asks
        // for them without end.
        ShadowChoreographer.setPaused(true)
        Screen.advance(500L)

        val steps = prop("phone.fixes")?.split(';').orEmpty().filter { it.isNotBlank() }.map { "fix:$it" } +
            listOfNotNull(prop("phone.navsim")?.let { "navsim:$it" }) +
            prop("phone.tap")?.split(';').orEmpty().map { "tap:$it" } + listOfNotNull(prop("phone.steps"))
        // The watch's adbd takes a free port: `{adbd.port}` in a step stands for it. A step that fails still leaves
        // what came before it printed.
        val failed = runCatching { Screen.run(activity, steps.joinToString(";").replace("{adbd.port}", adbd.port.toString()), mapOf("navsim" to { id: String ->
            activity.startNavSimulator(id)
            // The simulator runs its route to the end (at most ten minutes).
            var left = 600
            do Screen.advance(1_000L) while (NavSimulator.running.value && --left > 0)
        }, "show" to { _: String -> Screen.texts(activity).forEach { println("phone: shows: $it") } },
            "say" to { text: String -> say(activity, service?.get(), text) },
            "photo" to { file: String ->
                val picked = File(file.ifEmpty { javaClass.getResource("/phone/sign.jpg")!!.path })
                shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
                Screen.settle(activity)
            })) { println("phone: step: $it") } }
            .onFailure { println("phone: step failed: $it") }
        Screen.settle(activity)

        val png = File(prop("phone.png") ?: "target/phone.png")
        val bmp = Screen.capture(activity)
        Screen.writePng(bmp, png)
        Screen.texts(activity).forEach { println("phone: text: $it") }
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach { n ->
            println("phone: notification: " + listOfNotNull(n.extras.getCharSequence(Notification.EXTRA_TITLE),
                n.extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(" | "))
        }
        synchronized(overpass.queries) { overpass.queries.map { "overpass: query ${Regex("\\([-0-9.,]+\\)").find(it)?.value}" } }
            .plus(overpass.uploads.keys.map { "overpass: upload tile $it" })
            .plus(weather.requests.map { "weather: $it" }).plus(radars.requests.map { "radars: $it" })
            .plus(community.requests.map { "community: ${it.line()}" }).plus(fuel.requests.map { "fuel: ${it.line()}" })
            .plus(charging.requests.map { "charging: ${it.line()}" }).plus(router.requests.map { "routing: $it" })
            .plus(nominatim.requests.map { "nominatim: $it" }).plus(ai.prompts.map { "ai: prompt ${line(it)}" })
            .plus(api.requests.map { "backend: ${it.line()}" }).plus(notes.requests.map { "osm notes: POST $it" })
            .plus(drive.requests.map { "drive: $it" }).plus(cdn.requests.map { "packs: $it" })
            .plus(adbd.installed.map { "watch adbd: installed an APK of ${it.size} bytes" })
            .forEach { println("phone: received: ${line(it)}") }
        println("phone: screenshot ${bmp.width}x${bmp.height}, ${Screen.distinctColours(bmp)} distinct colours -> ${png.absolutePath}")
        controller.pause().stop().destroy()
        service?.destroy()
        Screen.advance(100L)
        overpass.stop(); weather.stop(); radars.stop(); drive.stop(); cdn.stop()
        listOf(community, fuel, charging, router, nominatim, ai, api, notes, adbd).forEach { it.close() }
        failed.getOrThrow()
    }
}
