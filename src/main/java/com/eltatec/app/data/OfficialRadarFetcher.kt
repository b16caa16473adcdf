package com.eltatec.app.data

import android.content.Context
import android.util.Log
import android.util.Xml
import java.io.File
import java.io.StringReader
import java.net.HttpURLConnection
import java.net.URL
import org.xmlpull.v1.XmlPullParser

/** An official speed camera: its position, its limit when the feed gives one, and whether it checks the average speed of a section. */
data class OfficialRadar(val lat: Double, val lon: Double, val limitKmh: Int?, val averageSpeed: Boolean)

/**
 * One country's official speed-camera feed, kept on disk (`filesDir/<fileName>`) and downloaded
 * again from [url] when the copy is missing or older than [MAX_AGE_MS]. [radars] is what was last
 * loaded; the road context raises its speed-camera alert from it.
 */
abstract class OfficialRadarFetcher(private val fileName: String) {

    @Volatile var radars: List<OfficialRadar> = emptyList()
        private set

    /** Address of the feed: a setting a run can point at the stand-in. */
    abstract var url: String

    protected abstract fun parse(text: String): List<OfficialRadar>

    fun loadFromDisk(context: Context) {
        val f = File(context.filesDir, fileName)
        if (!f.isFile) return
        runCatching { radars = parse(f.readText()) }.onFailure { Log.w(TAG, "$fileName unreadable: ${it.message}") }
    }

    /** Downloads the feed when stale; a failed download or a feed without one camera keeps the copy held. */
    fun refreshIfStale(context: Context) {
        val f = File(context.filesDir, fileName)
        if (f.isFile && System.currentTimeMillis() - f.lastModified() < MAX_AGE_MS) return
        runCatching {
            val conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 15_000
            conn.readTimeout = 60_000
            conn.setRequestProperty("User-Agent", Telemetry.userAgent())
            try {
                if (conn.responseCode !in 200..299) error("HTTP ${conn.responseCode}")
                conn.inputStream.bufferedReader().readText()
            } finally {
                conn.disconnect()
            }
        }.mapCatching { text ->
            val list = parse(text)
            if (list.isEmpty()) error("no camera in the feed")
            f.writeText(text)
            radars = list
        }.onFailure { Log.w(TAG, "$fileName refresh failed: ${it.message}") }
    }

    companion object {
        private const val TAG = "OfficialRadarFetcher"
        const val MAX_AGE_MS = 7 * 24 * 3_600_000L
    }
}

/**
 * France's fixed speed cameras, a CSV (`;` or `,` separated) with a header naming `latitude`,
 * `longitude`, the light-vehicle limit (a `vitesse…` column) and the `type` (an average-speed
 * camera's type says "moyenne").
 */
object OfficialRadarFetcherFR : OfficialRadarFetcher("official_radars_fr.csv") {
    override var url: String = System.getProperty("eltatec.radars_fr.url")
        ?: "https://www.data.gouv.fr/fr/datasets/r/radars-automatiques.csv"

    override fun parse(text: String): List<OfficialRadar> {
        val lines = text.lineSequence().filter { it.isNotBlank() }.toList()
        if (lines.isEmpty()) return emptyList()
        val sep = if (lines[0].count { it == ';' } > lines[0].count { it == ',' }) ';' else ','
        val head = lines[0].split(sep).map { it.trim().trim('"').lowercase() }
        val lat = head.indexOfFirst { it == "latitude" || it == "lat" }
        val lon = head.indexOfFirst { it == "longitude" || it == "lon" }
        val speed = head.indexOfFirst { it.startsWith("vitesse_vehicules_legers") || it == "vma" }
            .takeIf { it >= 0 } ?: head.indexOfFirst { it.startsWith("vitesse") }
        val type = head.indexOf("type")
        if (lat < 0 || lon < 0) return emptyList()
        return lines.drop(1).mapNotNull { line ->
            val c = line.split(sep).map { it.trim().trim('"') }
            val la = c.getOrNull(lat)?.replace(',', '.')?.toDoubleOrNull() ?: return@mapNotNull null
            val lo = c.getOrNull(lon)?.replace(',', '.')?.toDoubleOrNull() ?: return@mapNotNull null
            OfficialRadar(la, lo, c.getOrNull(speed)?.toDoubleOrNull()?.toInt(), c.getOrNull(type)?.contains("moyenne", true) == true)
        }
    }
}

/**
 * Spain's cameras, the traffic authority's DATEX II feed: each `predefinedLocation` has a GUID id
 * ([OfficialRadarEsKind] tells fixed cameras from average-speed sections) and a `latitude` and
 * `longitude`, there or in a nested `predefinedLocation`.
 */
object OfficialRadarFetcherES : OfficialRadarFetcher("official_radars_es.xml") {
    override var url: String = System.getProperty("eltatec.radars_es.url")
        ?: "https://infocar.dgt.es/datex2/dgt/PredefinedLocationsPublication/radares/content.xml"

    // Kotlin reads OfficialRadarEsKind.Companion as the nested class; a fresh one holds no state.
    private val kinds = OfficialRadarEsKind.Companion(null)

    override fun parse(text: String): List<OfficialRadar> {
        val out = ArrayList<OfficialRadar>()
        val p = Xml.newPullParser().apply { setInput(StringReader(text)) }
        var id: String? = null
        var lat: Double? = null
        var lon: Double? = null
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            val name = p.name?.substringAfter(':') ?: continue
            if (p.eventType == XmlPullParser.START_TAG) when (name) {
                // A record's point may sit in a nested predefinedLocation, which has no id of its own.
                "predefinedLocation" -> { id = p.getAttributeValue(null, "id") ?: id; lat = null; lon = null }
                "latitude" -> if (id != null && lat == null) lat = p.nextText().trim().toDoubleOrNull()
                "longitude" -> if (id != null && lon == null) lon = p.nextText().trim().toDoubleOrNull()
            } else if (p.eventType == XmlPullParser.END_TAG && name == "predefinedLocation") {
                val guid = id
                if (guid != null && lat != null && lon != null) {
                    out += OfficialRadar(lat, lon, null, kinds.fromGuid(guid) == OfficialRadarEsKind.AVERAGE_SPEED)
                }
                id = null
            }
        }
        return out
    }
}
