package com.eltatec.app.launcher

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.res.AssetManager
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import com.eltatec.app.MainActivity
import com.eltatec.app.R
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.DriveSync
import com.eltatec.app.data.OfficialRadarFetcherES
import com.eltatec.app.data.OfficialRadarFetcherFR
import com.eltatec.app.data.OfflinePackCdn
import com.eltatec.app.data.OfflinePackManager
import com.eltatec.app.data.OsmOverpassClient
import com.eltatec.app.data.WeatherProvider
import com.eltatec.app.data.osm.OsmNoteClient
import com.eltatec.app.service.EltaTecForegroundService
import com.eltatec.app.widget.LastTripWidgetProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowNetworkCapabilities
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
 * The phone as the starts bring it up (the phone start, the car start, the watch start with its phone): every
 * stand-in of stubs/ a phone job calls, on loopback, each with its data (`phone.<name>=FILE`, else the example in
 * src/test/resources), and the app pointed at each; then [launch]: a phone that is online, with location granted and
 * the watch APK among its assets, [MainActivity] and the foreground service it starts. It prints what the app speaks
 * (`phone: says:`) and the home screen's last-trip widget (`phone: widget:`) as the clocks move, and at the end ([report]) the notification and what each stand-in received.
 */
class PhoneHost {
    /**
     * Android's Geocoder, as the device's geocoding service answers (Robolectric's answers nothing): the nearest place
     * of the Nominatim stand-in's places file, its country, city and name. A start names it in its `@Config(shadows)`.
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

    /**
     * An activity's `recreate()` (Settings › Vehicle › Eco mode's "Restart the app"): at the host's next tick the
     * activity ends and a new [MainActivity] starts, its start request going to the running service. Robolectric's own
     * (`ActivityController.recreate`) fails on the new window, whose view root it never finds. A start names it in
     * its `@Config(shadows)`.
     */
    @Implements(Activity::class)
    class Recreate : ShadowActivity() {
        @Implementation
        override fun recreate() { asked = true }

        companion object { var asked = false }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** A stand-in's data: the file given as `phone.<name>`, else the example. */
    private fun data(name: String, example: String) = File(prop("phone.$name") ?: javaClass.getResource("/$example")!!.path)

    val overpass = OverpassStandIn(0, data("osm", "phone/reims.osm"))
    val weather = WeatherStandIn(0, data("weather", "phone/weather.csv"))
    val radars = RadarFeedStandIn(0, data("radars", "phone/radars"))
    val community = CommunityServer(data("community", "phone/community.json")).apply { start() }
    val fuel = FuelPriceSource(data("fuel", "phone/fuel.json")).apply { start() }
    val charging = ChargingStationSource(data("charging", "phone/charging.json")).apply { start() }
    val router = RoutingServer(data("roads", "nav/roads.json")).apply { start() }
    val nominatim = NominatimServer(data("places", "nav/places.json")).apply { start() }
    val ai = AiServer(prop("phone.ai.refused")?.split(',')?.toSet().orEmpty()).start()
    val api = ApiServer(data("versions", "phone/versions.json"), data("scores", "phone/scores.json")).apply { start() }
    val notes = OsmNotesServer().apply { start() }
    val drive = DriveStandIn(0)
    val cdn = PackCdnStandIn(0, data("cdn", "phone/cdn"))
    val adbd = WatchAdbd()
    /** The phone's system side: accesses, other apps, sensors, what it shows for the app. */
    val device = Device()

    private var controller: ActivityController<MainActivity>? = null
    /** The foreground service [launch] runs (a later start request goes to it: `withIntent(...).startCommand`). */
    var service: ServiceController<EltaTecForegroundService>? = null
        private set

    init {
        AppSettings.init(app)
        Places.file = data("places", "nav/places.json")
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
    }

    /**
     * Boots [MainActivity] on a phone that is online, with location granted (`phone.location=ask`: not yet, the app
     * asks), the accesses of `phone.access` and the packages of `phone.installed` ([Device.prepare]), whose build
     * embeds the watch app; runs the service it starts.
     */
    fun launch(): MainActivity {
        device.prepare(prop("phone.location") == "ask", prop("phone.access")?.split(',').orEmpty().map { it.trim() },
            prop("phone.installed")?.split(',').orEmpty().map { it.trim() })
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        val bundle = File(app.cacheDir, "wear_bundle.zip").apply {
            ZipOutputStream(outputStream()).use { it.putNextEntry(ZipEntry("assets/wear_app.apk")); it.write(data("wearapk", "phone/wear_app.apk").readBytes()) }
        }
        AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(app.assets, bundle.path)

        this.bundle = bundle
        // The home screen holds the last-trip widget: its texts are printed as each update changes them.
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.createWidget(LastTripWidgetProvider::class.java, R.layout.widget_last_trip)
        var shown = ""
        fun widget() = listOf(R.id.widget_trip_summary, R.id.widget_trip_route).joinToString(" | ") {
            widgets.getViewFor(widget).findViewById<TextView>(it)!!.text.toString()
        }.also { if (it != shown) println("phone: widget: $it"); shown = it }
        widget()
        val first = start()
        Screen.current = { if (it === first) checkNotNull(controller).get() else it }
        // A later start request (a setting the service applies when started) reaches the running service, as on a device.
        var starts = 1
        Screen.onTick = {
            Screen.spoken().forEach { println("phone: says: $it") }
            device.started().forEach { println("phone: started activity: $it") }
            shadowOf(app).nextStartedService?.let { service?.withIntent(it)?.startCommand(0, ++starts) }
            widget()
            if (Recreate.asked) { Recreate.asked = false; controller?.pause()?.stop()?.destroy(); start() }
        }
        return first
    }

    private var bundle: File? = null

    /** Starts [MainActivity] and, when none runs, the service it starts. */
    private fun start(): MainActivity {
        val onTick = Screen.onTick
        Screen.onTick = { Screen.spoken().forEach { println("phone: says: $it") } }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }
        val activity = controller.get()
        Screen.onTick()
        if (activity.assets !== app.assets) AssetManager::class.java.getMethod("addAssetPath", String::class.java).invoke(activity.assets, bundle!!.path)
        println("phone: started ${MainActivity::class.java.name}")
        if (service == null) service = shadowOf(app).nextStartedService?.let {
            println("phone: started ${it.component?.className}")
            Robolectric.buildService(EltaTecForegroundService::class.java, it).create().startCommand(0, 1)
        }
        Screen.onTick = onTick
        return activity
    }

    /**
     * Ends the app's process as the device does (its files and preferences kept), then starts [MainActivity] again: the
     * activity and the service stop where they are (the JVM's own state stays, so they are destroyed, which ends their
     * work), and the next start finds what they left on disk.
     */
    fun restart(): MainActivity {
        controller?.pause()?.stop()?.destroy()
        service?.destroy()
        service = null
        Screen.advance(100L)
        return start()
    }

    /** One line of a request: white space folded, long ones cut in the middle. */
    private fun line(s: String) = s.replace(Regex("\\s+"), " ").trim().let { if (it.length > 200) it.take(120) + " … " + it.takeLast(70) else it }

    private fun JsonHttpStandIn.Request.line() =
        line("$method $path" + query.entries.joinToString("&", "?") { "${it.key}=${it.value}" }.takeIf { query.isNotEmpty() }.orEmpty() + " $body")

    /** Prints the notifications, the overlay's texts, Do Not Disturb when on, and what each stand-in received, one line a request. */
    fun report() {
        device.overlays().forEach { println("phone: overlay: $it") }
        if (app.getSystemService(NotificationManager::class.java)?.currentInterruptionFilter == NotificationManager.INTERRUPTION_FILTER_PRIORITY)
            println("phone: do not disturb: priority only")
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
    }

    /** Closes the activity and the service, then the stand-ins. */
    fun stop() {
        controller?.pause()?.stop()?.destroy()
        service?.destroy()
        Screen.advance(100L)
        overpass.stop(); weather.stop(); radars.stop(); drive.stop(); cdn.stop()
        listOf(community, fuel, charging, router, nominatim, ai, api, notes, adbd).forEach { it.close() }
    }

    companion object {
        /** The phone's screen (a 411 dp phone). */
        const val SCREEN = "w411dp-h891dp-port-xxhdpi"

        /** A start's property, null when unset or blank (a profile's unset `${...}` included). */
        fun prop(name: String) = System.getProperty(name).orEmpty().takeUnless { it.startsWith("\${") }?.ifBlank { null }
    }
}
