/*
 * Wraps a community DAO in suspend functions that run on the IO dispatcher, check the community
 * opt-in setting on most reads and contributions, and serialize mutations through one mutex. Each
 * write that changes reports or POI states re-queries the DAO with the current time and
 * whole-globe bounds, then publishes the result through one of two StateFlows. Contributions are
 * stamped with the device id and an expiry derived from the type's TTL, and they fire the optional
 * contribution callback. Map-relevant reports may also be queued in a separate OSM outbox. Sync
 * code reads pending rows, marks them synced with server ids, and merges pulled rows back in.
 */
package com.eltatec.app.data.community

import android.content.Context
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.Telemetry
import com.eltatec.app.data.community.CommunityCategoriesKt.familyIdFor
import com.eltatec.app.data.osm.OsmOutboxDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The single entry point for the community plane, backed by a dedicated
 * Room DB (`CommunityDatabase`).
 *
 * When `AppSettings.communityEnabled == false`, contribution writes
 * short-circuit silently and bbox reads return empty results (so the UI
 * shows a clean "no community data" state rather than stale entries).
 * No exception, no toast, no badge.
 */
class CommunityRepository private constructor(private val ctx: Context) {

    /**
     * Built once per repository instance from the database's get, so every method here goes
     * through the same DAO.
     */
    private val dao = CommunityDao(CommunityDatabase.get(ctx))
    /**
     * Taken by the mutating paths, so the snapshot re-query after a write sees that write and the
     * vote check-then-insert cannot interleave. The pending reads and mark*Synced calls do not
     * take it.
     */
    private val writeMutex = Mutex()

    // Local reactive snapshots — UI subscribes once and gets push updates
    // after writes.
    private val _activeReports = MutableStateFlow<List<CommunityReport>>(emptyList())
    /**
     * Starts empty and is only filled by a write, purge, pull or wipe on this instance;
     * construction does not load it.
     */
    val activeReportsFlow: StateFlow<List<CommunityReport>> = _activeReports.asStateFlow()

    /**
     * Same lifecycle as the report snapshot, fed by POI writes, purges and pulls.
     */
    private val _activePois = MutableStateFlow<List<CommunityPoiState>>(emptyList())
    val activePoisFlow: StateFlow<List<CommunityPoiState>> = _activePois.asStateFlow()

    /**
     * Optional callback fired after every successful local contribution,
     * with the family id of the contributed type.
     */
    @Volatile var onContribution: ((String) -> Unit)? = null

    /**
     * Wall-clock millis, used both for stored timestamps and as the "now" passed to DAO queries.
     */
    private fun nowMs(): Long = System.currentTimeMillis()
    /**
     * Read on every call, so toggling the setting affects the next call without recreating the
     * repository.
     */
    private fun isOptedIn(): Boolean = AppSettings.communityEnabled

    // -----------------------------------------------------------------
    // Reads
    // -----------------------------------------------------------------

    suspend fun reportsInBbox(
        minLat: Double, maxLat: Double, minLon: Double, maxLon: Double,
    ): List<CommunityReport> = withContext(Dispatchers.IO) {
        // When opted out, the DAO is never queried.
        if (!isOptedIn()) emptyList()
        else dao.reportsInBbox(nowMs(), minLat, maxLat, minLon, maxLon)
    }

    /**
     * The optional type is forwarded unchanged to the DAO; null is the default.
     */
    suspend fun poisInBbox(
        minLat: Double, maxLat: Double, minLon: Double, maxLon: Double,
        type: PoiStateType? = null,
    ): List<CommunityPoiState> = withContext(Dispatchers.IO) {
        if (!isOptedIn()) emptyList()
        else dao.poisInBbox(nowMs(), minLat, maxLat, minLon, maxLon, type)
    }

    /**
     * Maps the point to its tile and asks the DAO whether that tile's last fetch is stale relative
     * to now and ttlMs. When opted out it returns false, so callers that obey it skip the fetch.
     */
    suspend fun shouldFetchTile(lat: Double, lon: Double, ttlMs: Long): Boolean =
        withContext(Dispatchers.IO) {
            if (!isOptedIn()) return@withContext false
            val tile = communityTileFor(lat, lon)
            dao.tileNeedsRefresh(tile, nowMs(), ttlMs)
        }

    /**
     * Unlike the bbox reads, the three pending-push reads ignore the opt-in flag and the mutex.
     */
    suspend fun pendingPushReports(): List<CommunityReport> = withContext(Dispatchers.IO) {
        dao.pendingPushReports()
    }

    suspend fun pendingPushPois(): List<CommunityPoiState> = withContext(Dispatchers.IO) {
        dao.pendingPushPoiStates()
    }

    suspend fun pendingPushVotes(): List<CommunityVote> = withContext(Dispatchers.IO) {
        dao.pendingPushVotes()
    }

    // -----------------------------------------------------------------
    // Writes
    // -----------------------------------------------------------------

    suspend fun createReport(
        type: ReportType,
        lat: Double,
        lon: Double,
        description: String? = null,
        extraJson: String? = null,
    ): Long? {
        // Checked before switching dispatchers; null signals that nothing was stored, as opposed
        // to an inserted id.
        if (!isOptedIn()) return null
        return withContext(Dispatchers.IO) {
            writeMutex.withLock {
                // One timestamp feeds both creation time and expiry, e.g. now=1,000 with a
                // 3,600,000 ms TTL stores an expiry of 3,601,000.
                val now = nowMs()
                // The description is cut to 240 characters here, while the OSM label below keeps
                // up to 500.
                val report = CommunityReport(
                    0L, null, type,
                    lat, lon,
                    now,
                    now + type.defaultTtlMs,
                    Telemetry.deviceId(),
                    description?.take(240),
                    1, 0, 0,
                )
                // The returned id is both this method's result and the link stored on the OSM
                // outbox row.
                val id = dao.insertReport(report)
                _activeReports.value = dao.reportsInBbox(
                    nowMs(), -90.0, 90.0, -180.0, 180.0,
                )
                // Invoked while the mutex is held on an IO thread, so a slow callback delays every
                // other write.
                onContribution?.invoke(familyIdFor(type))

                // OSM contribution lane, only when the user has opted in
                // to OSM contribution and the report type is map-relevant.
                if (AppSettings.osmContributionEnabled && type.isOsmMapRelevant()) {
                    // Any failure of the outbox insert is swallowed. The community row stays
                    // inserted and its id is still returned.
                    runCatching {
                        OsmOutboxDatabase.get(ctx).insert(
                            lat = lat, lon = lon,
                            category = type.osmCategoryHint(),
                            label = description?.take(500).orEmpty(),
                            // Links the OSM enqueue back to the community
                            // contribution row.
                            communityReportLocalId = id,
                            wifiBssid = extraJson,
                        )
                    }
                }
                id
            }
        }
    }

    suspend fun findReport(localId: Long): CommunityReport? =
        withContext(Dispatchers.IO) { dao.findReportById(localId) }

    /**
     * Opted-out callers return silently with no vote stored.
     */
    suspend fun voteOnReport(localReportId: Long, isUp: Boolean) {
        if (!isOptedIn()) return
        withContext(Dispatchers.IO) {
            writeMutex.withLock {
                val me = Telemetry.deviceId()
                // The duplicate check runs under the mutex, so two concurrent votes from this
                // device cannot both pass it.
                if (dao.hasVotedOnReport(localReportId, me)) return@withLock
                val now = nowMs()
                val vote = CommunityVote(
                    0L,
                    localReportId,
                    null,
                    me,
                    isUp,
                    now,
                    0,
                )
                val voteId = dao.insertVote(vote)
                // A non-positive id leaves the tally, expiry and snapshot untouched.
                if (voteId <= 0) return@withLock  // nothing inserted

                if (isUp) {
                    dao.bumpReportTally(localReportId, upDelta = 1, downDelta = 0)
                    // Boost expiry on confirmation.
                    val rep = dao.findReportById(localReportId) ?: return@withLock
                    // An up vote only ever lengthens the expiry. A report with 10 minutes left and
                    // a 60-minute TTL moves to 60 minutes from now, while one already further out
                    // is left alone.
                    val newExpiry = now + rep.type.defaultTtlMs
                    if (newExpiry > rep.expiresAt) {
                        dao.extendReportExpiry(localReportId, newExpiry)
                    }
                } else {
                    dao.bumpReportTally(localReportId, upDelta = 0, downDelta = 1)
                    // A down vote soft-culls: expiry is cut to at most 5 min from now.
                    val cullAt = now + 5 * 60_000L
                    // If the report is gone, the tally bump has already run, but the snapshot
                    // below is not refreshed.
                    val rep = dao.findReportById(localReportId) ?: return@withLock
                    if (cullAt < rep.expiresAt) {
                        dao.extendReportExpiry(localReportId, cullAt)
                    }
                }
                // Reached by both branches, so either kind of vote republishes the report list.
                _activeReports.value = dao.reportsInBbox(
                    nowMs(), -90.0, 90.0, -180.0, 180.0,
                )
            }
        }
    }

    /**
     * Not gated on opt-in or the mutex, so sync bookkeeping still lands after the user opts out.
     */
    suspend fun markReportSynced(localId: Long, serverId: String): Unit =
        withContext(Dispatchers.IO) { dao.markReportSynced(localId, serverId) }

    suspend fun markVoteSynced(localId: Long): Unit =
        withContext(Dispatchers.IO) { dao.markVoteSynced(localId) }

    suspend fun markTilesFetched(tiles: Iterable<CommunityTile>) {
        withContext(Dispatchers.IO) {
            if (!isOptedIn()) return@withContext
            writeMutex.withLock {
                val now = nowMs()
                // All tiles in one call share a single timestamp; an empty iterable writes
                // nothing.
                for (t in tiles) dao.markTileFetched(t, now)
            }
        }
    }

    suspend fun markTileFetched(lat: Double, lon: Double) {
        withContext(Dispatchers.IO) {
            // Here the opt-in is checked inside the IO context, unlike createReport, but the
            // effect is the same silent no-op.
            if (!isOptedIn()) return@withContext
            writeMutex.withLock {
                val tile = communityTileFor(lat, lon)
                dao.markTileFetched(tile, nowMs())
            }
        }
    }

    /**
     * Has no opt-in check. It returns the DAO's count and passes olderThanMs through unchanged.
     */
    suspend fun purgeStaleTiles(olderThanMs: Long): Int =
        withContext(Dispatchers.IO) {
            writeMutex.withLock { dao.purgeStaleTiles(olderThanMs) }
        }

    // -----------------------------------------------------------------
    // POI state contributions
    // -----------------------------------------------------------------

    suspend fun markPoiSynced(localId: Long, serverId: String): Unit =
        withContext(Dispatchers.IO) { dao.markPoiSynced(localId, serverId) }

    /**
     * Records a POI state contribution and refreshes the active POI
     * snapshot.
     */
    suspend fun createPoiState(
        type: PoiStateType,
        lat: Double, lon: Double,
        stateJson: String,
        osmId: String? = null,
    ): Long? {
        // Opted-out callers get null and nothing is written.
        if (!isOptedIn()) return null
        return withContext(Dispatchers.IO) {
            writeMutex.withLock {
                val now = nowMs()
                val contribution = CommunityPoiState(
                    0L, null, type,
                    osmId,
                    lat, lon,
                    now,
                    now + type.defaultTtlMs,
                    Telemetry.deviceId(),
                    stateJson,
                    0,
                )
                // Unlike createReport, this path never touches the OSM outbox.
                val id = dao.insertPoiState(contribution)
                // Refresh active POI snapshot.
                _activePois.value = dao.poisInBbox(
                    nowMs(), -90.0, 90.0, -180.0, 180.0,
                )
                onContribution?.invoke(familyIdFor(type))
                id
            }
        }
    }

    suspend fun purgeExpired(): Int =
        withContext(Dispatchers.IO) {
            writeMutex.withLock {
                // Runs regardless of opt-in. The snapshots are only republished when at least one
                // row was removed.
                val n = dao.purgeExpired(nowMs())
                if (n > 0) {
                    // Refresh active sets after a sweep.
                    _activeReports.value = dao.reportsInBbox(
                        nowMs(), -90.0, 90.0, -180.0, 180.0,
                    )
                    _activePois.value = dao.poisInBbox(
                        nowMs(), -90.0, 90.0, -180.0, 180.0,
                    )
                }
                n
            }
        }

    suspend fun wipeAll() = withContext(Dispatchers.IO) {
        writeMutex.withLock {
            // Bypasses the DAO and clears both snapshots directly instead of re-querying, since
            // nothing should remain.
            CommunityDatabase.get(ctx).wipeAllLocked()
            _activeReports.value = emptyList()
            _activePois.value = emptyList()
        }
    }

    suspend fun forgetMe() = withContext(Dispatchers.IO) {
        writeMutex.withLock {
            // Removes only the rows stamped with this device's id. The re-queries below keep other
            // reporters' rows visible.
            dao.deleteAllByReporter(Telemetry.deviceId())
            _activeReports.value = dao.reportsInBbox(
                nowMs(), -90.0, 90.0, -180.0, 180.0,
            )
            _activePois.value = dao.poisInBbox(
                nowMs(), -90.0, 90.0, -180.0, 180.0,
            )
        }
    }

    /**
     * Merges pulled POI states into the local DB. Same opt-in guard as
     * `applyPulledReports`. The active POI snapshot is refreshed afterwards.
     */
    suspend fun applyPulledPois(pois: List<CommunityPoiState>) {
        // An empty batch returns before switching dispatchers or taking the lock.
        if (!isOptedIn() || pois.isEmpty()) return
        withContext(Dispatchers.IO) {
            writeMutex.withLock {
                // Rows are upserted one by one in list order, then the snapshot is republished
                // once for the whole batch.
                for (p in pois) dao.upsertPulledPoiState(p)
                _activePois.value = dao.poisInBbox(
                    nowMs(), -90.0, 90.0, -180.0, 180.0,
                )
            }
        }
    }

    /**
     * Apply a batch of pull response rows into the local DB.
     */
    suspend fun applyPulledReports(reports: List<CommunityReport>) {
        if (!isOptedIn() || reports.isEmpty()) return
        withContext(Dispatchers.IO) {
            writeMutex.withLock {
                // Same per-row upsert followed by a single republish as the POI merge.
                for (r in reports) dao.upsertPulledReport(r)
                _activeReports.value = dao.reportsInBbox(
                    nowMs(), -90.0, 90.0, -180.0, 180.0,
                )
            }
        }
    }

    companion object {
        /**
         * Volatile, so the unlocked first read in get sees a fully published instance.
         */
        @Volatile private var INSTANCE: CommunityRepository? = null

        /** Cloison test escape — instance non-mémoïsée, jamais touchée par
         *  `get()`. */
        internal fun forTesting(context: Context): CommunityRepository =
            CommunityRepository(context.applicationContext)

        /**
         * Uses double-checked locking and keeps the application context, so the first caller's
         * context wins and later arguments are ignored.
         */
        fun get(context: Context): CommunityRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: CommunityRepository(context.applicationContext).also {
                    INSTANCE = it
                }
            }
    }
}
