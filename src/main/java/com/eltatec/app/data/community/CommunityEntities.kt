package com.eltatec.app.data.community

import kotlin.math.floor

/** Row state: 0 while a local contribution waits for the next sync, 1 once the server has it. */
internal const val SYNC_PENDING = 0
internal const val SYNC_DONE = 1

/** Side of a [CommunityTile] in degrees (about 11 km of latitude). */
internal const val TILE_DEG = 0.1

/**
 * A road report, local or pulled. [serverId] is null until the server has stored it; [upVotes]
 * and [downVotes] are its tally (the reporter counts as the first up vote).
 */
data class CommunityReport(
    val localId: Long,
    val serverId: String?,
    val type: ReportType,
    val lat: Double,
    val lon: Double,
    val createdAt: Long,
    val expiresAt: Long,
    val reporterId: String,
    val description: String?,
    val upVotes: Int,
    val downVotes: Int,
    val syncState: Int,
)

/**
 * The state of a point of interest (a fuel price, a charger's availability or price, ...).
 * [stateJson] carries the details, e.g. `{"fuel":"E10","price":1.859}` or
 * `{"free":2,"total":4,"kw":50}`; [osmId] ties it to a mapped POI when one was resolved.
 */
data class CommunityPoiState(
    val localId: Long,
    val serverId: String?,
    val type: PoiStateType,
    val osmId: String?,
    val lat: Double,
    val lon: Double,
    val createdAt: Long,
    val expiresAt: Long,
    val reporterId: String,
    val stateJson: String,
    val syncState: Int,
)

/** One device's vote on a report; [reportServerId] is filled from the report when it is sent. */
data class CommunityVote(
    val localId: Long,
    val reportLocalId: Long,
    val reportServerId: String?,
    val voterId: String,
    val isUp: Boolean,
    val createdAt: Long,
    val syncState: Int,
)

/** A cell of the [TILE_DEG] grid; the unit in which others' items are fetched. */
data class CommunityTile(val x: Int, val y: Int) {
    val key: String get() = "$x:$y"
    val minLat: Double get() = y * TILE_DEG - 90.0
    val minLon: Double get() = x * TILE_DEG - 180.0
}

fun communityTileFor(lat: Double, lon: Double): CommunityTile =
    CommunityTile(floor((lon + 180.0) / TILE_DEG).toInt(), floor((lat + 90.0) / TILE_DEG).toInt())
