package com.eltatec.app.data

import com.eltatec.app.TileBbox
import kotlin.math.cos

/**
 * The regions offered for offline download (France's regions, ids prefixed `fr_`, then
 * neighbouring countries), the "around me" region, and the size and time a download of a box
 * takes, from the tiles [OfflinePackManager] fetches for it.
 */
object OfflineRegionCatalog {
    /** Rough averages: an Overpass road tile takes a second and 40 KB, a map tile 0.2 s and 20 KB. */
    private const val SECONDS_PER_ROAD_TILE = 1.0
    private const val SECONDS_PER_MAP_TILE = 0.2
    private const val KB_PER_ROAD_TILE = 40
    private const val KB_PER_MAP_TILE = 20
    private const val KM_PER_DEGREE = 111.32

    private fun fr(id: String, south: Double, west: Double, north: Double, east: Double) =
        OfflineRegion(id, "offline_region_$id", TileBbox(south, west, north, east), flagEmoji = "🇫🇷")

    private fun country(id: String, flag: String, south: Double, west: Double, north: Double, east: Double) =
        OfflineRegion(id, "offline_region_$id", TileBbox(south, west, north, east), flagEmoji = flag)

    val regions: List<OfflineRegion> = listOf(
        fr("fr_ara", 44.11, 2.06, 46.81, 7.19),
        fr("fr_bfc", 46.15, 2.84, 48.41, 7.15),
        fr("fr_bre", 47.27, -5.15, 48.90, -1.01),
        fr("fr_cvl", 46.34, 0.05, 48.94, 3.13),
        fr("fr_cor", 41.33, 8.53, 43.03, 9.57),
        fr("fr_ges", 47.42, 3.38, 50.17, 8.24),
        fr("fr_hdf", 48.83, 1.37, 51.09, 4.26),
        fr("fr_idf", 48.12, 1.44, 49.24, 3.56),
        fr("fr_nor", 48.18, -1.95, 50.07, 1.80),
        fr("fr_naq", 42.78, -1.80, 47.18, 2.61),
        fr("fr_occ", 42.33, -0.33, 45.05, 4.85),
        fr("fr_pdl", 46.27, -2.62, 48.57, 0.92),
        fr("fr_pac", 42.98, 4.23, 45.13, 7.72),
        country("be", "🇧🇪", 49.50, 2.54, 51.50, 6.41),
        country("lu", "🇱🇺", 49.44, 5.73, 50.19, 6.53),
        country("ch", "🇨🇭", 45.82, 5.96, 47.81, 10.49),
        country("de", "🇩🇪", 47.27, 5.87, 55.06, 15.04),
        country("nl", "🇳🇱", 50.75, 3.36, 53.56, 7.23),
        country("es", "🇪🇸", 36.00, -9.30, 43.79, 3.33),
        country("pt", "🇵🇹", 36.96, -9.50, 42.15, -6.19),
        country("it", "🇮🇹", 36.62, 6.62, 47.10, 18.52),
    )

    /** The square of [km] each side of a position, as the region "around_me". */
    fun aroundMe(lat: Double, lon: Double, km: Int): OfflineRegion {
        val dLat = km / KM_PER_DEGREE
        val dLon = km / (KM_PER_DEGREE * cos(Math.toRadians(lat)))
        return OfflineRegion("around_me", "offline_around_me", TileBbox(lat - dLat, lon - dLon, lat + dLat, lon + dLon), flagEmoji = "📍")
    }

    /** Road tiles and map tiles a download of [bbox] fetches. */
    fun estimatedTileCount(bbox: TileBbox): Int = roadTiles(bbox) + mapTiles(bbox)

    fun estimatedSeconds(bbox: TileBbox): Int =
        (roadTiles(bbox) * SECONDS_PER_ROAD_TILE + mapTiles(bbox) * SECONDS_PER_MAP_TILE).toInt()

    fun estimatedMb(bbox: TileBbox): Int = (roadTiles(bbox) * KB_PER_ROAD_TILE + mapTiles(bbox) * KB_PER_MAP_TILE) / 1024

    private fun roadTiles(bbox: TileBbox) = OfflinePackManager.roadRows(bbox).count() * OfflinePackManager.roadCols(bbox).count()

    private fun mapTiles(bbox: TileBbox) = OfflinePackManager.RASTER_ZOOMS.sumOf { z ->
        OfflinePackManager.mapXs(bbox, z).count() * OfflinePackManager.mapYs(bbox, z).count()
    }
}
