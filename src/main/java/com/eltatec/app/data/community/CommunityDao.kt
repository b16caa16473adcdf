package com.eltatec.app.data.community

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** The queries of [CommunityRepository] over [CommunityDatabase]; every value goes as a parameter. */
class CommunityDao(private val database: CommunityDatabase) {

    private val db: SQLiteDatabase get() = database.writableDatabase

    // ----- reports -----

    fun reportsInBbox(now: Long, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double): List<CommunityReport> =
        db.rawQuery(
            "SELECT * FROM reports WHERE expires_at > ? AND lat BETWEEN ? AND ? AND lon BETWEEN ? AND ? ORDER BY created_at DESC",
            args(now, minLat, maxLat, minLon, maxLon),
        ).use { c -> c.list { report(it) } }

    fun findReportById(localId: Long): CommunityReport? =
        db.rawQuery("SELECT * FROM reports WHERE local_id = ?", args(localId)).use { c -> c.list { report(it) }.firstOrNull() }

    fun insertReport(r: CommunityReport): Long = db.insert("reports", null, reportValues(r))

    fun pendingPushReports(): List<CommunityReport> =
        db.rawQuery("SELECT * FROM reports WHERE sync_state = ?", args(SYNC_PENDING)).use { c -> c.list { report(it) } }

    fun markReportSynced(localId: Long, serverId: String) {
        db.update("reports", ContentValues().apply { put("server_id", serverId); put("sync_state", SYNC_DONE) }, "local_id = ?", args(localId))
    }

    fun bumpReportTally(localId: Long, upDelta: Int, downDelta: Int) {
        db.execSQL(
            "UPDATE reports SET up_votes = up_votes + ?, down_votes = down_votes + ? WHERE local_id = ?",
            arrayOf<Any>(upDelta, downDelta, localId),
        )
    }

    fun extendReportExpiry(localId: Long, expiresAt: Long) {
        db.update("reports", ContentValues().apply { put("expires_at", expiresAt) }, "local_id = ?", args(localId))
    }

    /** A report pulled again updates its tally, expiry and description; a new one is inserted. */
    fun upsertPulledReport(r: CommunityReport) {
        val cv = ContentValues().apply {
            put("up_votes", r.upVotes); put("down_votes", r.downVotes)
            put("expires_at", r.expiresAt); put("description", r.description)
        }
        if (db.update("reports", cv, "server_id = ?", args(r.serverId)) == 0) db.insert("reports", null, reportValues(r))
    }

    // ----- POI states -----

    fun poisInBbox(
        now: Long, minLat: Double, maxLat: Double, minLon: Double, maxLon: Double, type: PoiStateType? = null,
    ): List<CommunityPoiState> {
        val sql = "SELECT * FROM poi_states WHERE expires_at > ? AND lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?"
        val c = if (type == null) db.rawQuery("$sql ORDER BY created_at DESC", args(now, minLat, maxLat, minLon, maxLon))
        else db.rawQuery("$sql AND type = ? ORDER BY created_at DESC", args(now, minLat, maxLat, minLon, maxLon, type.wireId))
        return c.use { it.list { row -> poi(row) } }
    }

    fun insertPoiState(p: CommunityPoiState): Long = db.insert("poi_states", null, poiValues(p))

    fun pendingPushPoiStates(): List<CommunityPoiState> =
        db.rawQuery("SELECT * FROM poi_states WHERE sync_state = ?", args(SYNC_PENDING)).use { c -> c.list { poi(it) } }

    fun markPoiSynced(localId: Long, serverId: String) {
        db.update("poi_states", ContentValues().apply { put("server_id", serverId); put("sync_state", SYNC_DONE) }, "local_id = ?", args(localId))
    }

    fun upsertPulledPoiState(p: CommunityPoiState) {
        val cv = ContentValues().apply {
            put("state_json", p.stateJson); put("created_at", p.createdAt); put("expires_at", p.expiresAt)
            put("lat", p.lat); put("lon", p.lon)
        }
        if (db.update("poi_states", cv, "server_id = ?", args(p.serverId)) == 0) db.insert("poi_states", null, poiValues(p))
    }

    // ----- votes -----

    fun hasVotedOnReport(reportLocalId: Long, voterId: String): Boolean =
        db.rawQuery("SELECT 1 FROM votes WHERE report_local_id = ? AND voter_id = ?", args(reportLocalId, voterId))
            .use { it.moveToFirst() }

    /** -1 when this device has already voted on the report. */
    fun insertVote(v: CommunityVote): Long = db.insertWithOnConflict(
        "votes", null,
        ContentValues().apply {
            put("report_local_id", v.reportLocalId); put("voter_id", v.voterId); put("is_up", if (v.isUp) 1 else 0)
            put("created_at", v.createdAt); put("sync_state", v.syncState)
        },
        SQLiteDatabase.CONFLICT_IGNORE,
    )

    /** Pending votes whose report the server knows, with its server id. */
    fun pendingPushVotes(): List<CommunityVote> = db.rawQuery(
        "SELECT v.local_id, v.report_local_id, r.server_id, v.voter_id, v.is_up, v.created_at, v.sync_state " +
            "FROM votes v JOIN reports r ON r.local_id = v.report_local_id WHERE v.sync_state = ? AND r.server_id IS NOT NULL",
        args(SYNC_PENDING),
    ).use { c ->
        c.list { CommunityVote(it.getLong(0), it.getLong(1), it.getString(2), it.getString(3), it.getInt(4) == 1, it.getLong(5), it.getInt(6)) }
    }

    fun markVoteSynced(localId: Long) {
        db.update("votes", ContentValues().apply { put("sync_state", SYNC_DONE) }, "local_id = ?", args(localId))
    }

    // ----- tiles and sweeps -----

    fun tileNeedsRefresh(tile: CommunityTile, now: Long, ttlMs: Long): Boolean =
        db.rawQuery("SELECT fetched_at FROM tiles WHERE tile_key = ?", args(tile.key)).use { c ->
            !c.moveToFirst() || now - c.getLong(0) >= ttlMs
        }

    fun markTileFetched(tile: CommunityTile, now: Long) {
        db.insertWithOnConflict(
            "tiles", null, ContentValues().apply { put("tile_key", tile.key); put("fetched_at", now) },
            SQLiteDatabase.CONFLICT_REPLACE,
        )
    }

    fun purgeStaleTiles(olderThanMs: Long): Int =
        db.delete("tiles", "fetched_at < ?", args(System.currentTimeMillis() - olderThanMs))

    /** Deletes expired reports and POI states, and the votes of reports that are gone. */
    fun purgeExpired(now: Long): Int {
        val n = db.delete("reports", "expires_at <= ?", args(now)) + db.delete("poi_states", "expires_at <= ?", args(now))
        db.delete("votes", "report_local_id NOT IN (SELECT local_id FROM reports)", null)
        return n
    }

    fun deleteAllByReporter(reporterId: String) {
        db.delete("reports", "reporter_id = ?", args(reporterId))
        db.delete("poi_states", "reporter_id = ?", args(reporterId))
        db.delete("votes", "voter_id = ?", args(reporterId))
    }

    // ----- mapping -----

    private fun args(vararg values: Any?): Array<String?> = values.map { it?.toString() }.toTypedArray()

    private inline fun <T> Cursor.list(row: (Cursor) -> T?): List<T> {
        val out = ArrayList<T>(count)
        while (moveToNext()) row(this)?.let { out += it }
        return out
    }

    private fun Cursor.str(col: String): String? = getColumnIndexOrThrow(col).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.long(col: String): Long = getLong(getColumnIndexOrThrow(col))
    private fun Cursor.int(col: String): Int = getInt(getColumnIndexOrThrow(col))
    private fun Cursor.double(col: String): Double = getDouble(getColumnIndexOrThrow(col))

    /** A row of a type this version does not know is skipped. */
    private fun report(c: Cursor): CommunityReport? = ReportType.fromWireId(c.str("type"))?.let { type ->
        CommunityReport(
            c.long("local_id"), c.str("server_id"), type, c.double("lat"), c.double("lon"),
            c.long("created_at"), c.long("expires_at"), c.str("reporter_id").orEmpty(), c.str("description"),
            c.int("up_votes"), c.int("down_votes"), c.int("sync_state"),
        )
    }

    private fun poi(c: Cursor): CommunityPoiState? = PoiStateType.fromWireId(c.str("type"))?.let { type ->
        CommunityPoiState(
            c.long("local_id"), c.str("server_id"), type, c.str("osm_id"), c.double("lat"), c.double("lon"),
            c.long("created_at"), c.long("expires_at"), c.str("reporter_id").orEmpty(), c.str("state_json").orEmpty(),
            c.int("sync_state"),
        )
    }

    private fun reportValues(r: CommunityReport) = ContentValues().apply {
        put("server_id", r.serverId); put("type", r.type.wireId); put("lat", r.lat); put("lon", r.lon)
        put("created_at", r.createdAt); put("expires_at", r.expiresAt); put("reporter_id", r.reporterId)
        put("description", r.description); put("up_votes", r.upVotes); put("down_votes", r.downVotes)
        put("sync_state", r.syncState)
    }

    private fun poiValues(p: CommunityPoiState) = ContentValues().apply {
        put("server_id", p.serverId); put("type", p.type.wireId); put("osm_id", p.osmId); put("lat", p.lat)
        put("lon", p.lon); put("created_at", p.createdAt); put("expires_at", p.expiresAt)
        put("reporter_id", p.reporterId); put("state_json", p.stateJson); put("sync_state", p.syncState)
    }
}
