package com.eltatec.app

import com.eltatec.app.data.OsmOverpassClient

/** Uploads all cached tiles; returns empty stats when road data is not set up. */
suspend fun runBulkUpload(
    activity: MainActivity,
    includeTile: (tileKey: String, tile: TileBbox) -> Boolean,
): OsmOverpassClient.BulkUploadStats {
    val aid = activity.driverAid
    val cache = aid?.roadProvider?.cache
    val overpass = aid?.roadProvider?.overpass
    // A missing driver aid, road provider, cache or client returns all-zero stats without
    // uploading anything.
    if (cache == null || overpass == null) {
        return OsmOverpassClient.BulkUploadStats(0, 0, 0, 0)
    }
    return overpass.bulkUploadAllTiles(cache, includeTile)
}
