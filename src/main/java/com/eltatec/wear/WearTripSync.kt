package com.eltatec.wear

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import org.json.JSONArray
import org.json.JSONObject

/**
 * Pushes a finished Wear trip to the paired phone over the Wearable
 * Data Layer as a DataItem carrying a JSON asset.
 *
 * The DataItem URI path is unique per trip (`/wear_trip_upload/<startedMs>`)
 * so re-pushing the same trip overwrites rather than duplicating.
 *
 * The track is Douglas-Peucker simplified before sending to keep the
 * payload small.
 */
object WearTripSync {
    private const val TAG = "WearTripSync"
    private const val PATH_PREFIX = "/wear_trip_upload"
    /** Douglas-Peucker epsilon in meters. */
    private const val SIMPLIFY_EPSILON_M = 5.0
    /** Minimum simplified point count; below this (for trips with at
     *  least this many raw points) every Nth raw point is sent instead
     *  of the simplified track. */
    private const val MIN_SIMPLIFIED_POINTS = 16

    /**
     * Push of a finished trip to the phone via the Data Layer. Waits
     * for the put to be acknowledged by the Wearable framework but
     * doesn't block on a phone-side ack.
     *
     * @return true if the put succeeded. false if the trip has no
     *   points or the put failed.
     */
    suspend fun pushFinishedTrip(ctx: Context, trip: WearTripRecorder.State): Boolean =
        withContext(Dispatchers.IO) {
            if (trip.points.isEmpty()) {
                Log.w(TAG, "trip has 0 points — skip sync")
                return@withContext false
            }
            val simplified = simplifyDouglasPeucker(trip.points, SIMPLIFY_EPSILON_M)
            val final = if (simplified.size < MIN_SIMPLIFIED_POINTS &&
                trip.points.size >= MIN_SIMPLIFIED_POINTS)
            {
                // DP collapsed too far; fall back to keeping every Nth
                // point plus the last one.
                val n = trip.points.size / MIN_SIMPLIFIED_POINTS
                // Since trip.points.size is at least 16 here, n is at least 1. For example, 100
                // raw points give n = 6, which keeps indices 0, 6, …, 96 plus the last index 99,
                // for 18 points in all.
                trip.points.filterIndexed { i, _ -> i % n.coerceAtLeast(1) == 0 || i == trip.points.size - 1 }
            } else simplified
            // The empty check above keeps this integer percentage from dividing by zero.
            Log.i(TAG, "DP simplified ${trip.points.size} → ${final.size} points " +
                "(${final.size * 100 / trip.points.size}% retention)")

            val tripJson = JSONObject().apply {
                put("st", trip.startedAtMs)
                put("et", trip.lastFixAtMs)
                put("dk", trip.distanceKm)
                put("ag", trip.elevationGainM)
                put("al", trip.elevationLossM)
                put("vt", trip.vehicleType)
                put("av", trip.avgSpeedKmh)
                put("rawPts", trip.points.size)
                val pts = JSONArray()
                for (p in final) {
                    pts.put(JSONObject().apply {
                        put("la", p.lat); put("lo", p.lon); put("ts", p.timestampMs)
                        put("sp", p.speedKmh)
                        // org.json rejects NaN and infinite doubles, so an altitude that is not
                        // finite leaves out the "at" key instead of failing the whole trip.
                        if (p.altitudeM.isFinite()) put("at", p.altitudeM)
                    })
                }
                put("pts", pts)
            }
            val bytes = tripJson.toString().toByteArray(Charsets.UTF_8)
            val asset = Asset.createFromBytes(bytes)
            val req = PutDataMapRequest.create("$PATH_PREFIX/${trip.startedAtMs}").apply {
                dataMap.putAsset("trip", asset)
            }.asPutDataRequest().setUrgent()
            return@withContext try {
                Wearable.getDataClient(ctx.applicationContext)
                    .putDataItem(req)
                    .await()
                Log.i(TAG, "queued wear trip ${trip.startedAtMs} (${final.size} / ${trip.points.size} pts) for sync")
                true
            } catch (t: Throwable) {
                Log.w(TAG, "putDataItem failed: ${t.message}")
                false
            }
        }

    /**
     * Douglas-Peucker iterative variant using an explicit stack instead
     * of recursion. Returns the subset that survives epsilon filter.
     */
    internal fun simplifyDouglasPeucker(
        points: List<WearTripRecorder.Point>,
        epsilonM: Double
    ): List<WearTripRecorder.Point> {
        // With fewer than 3 points there is nothing to drop, so the input list itself is returned.
        if (points.size < 3) return points
        val keep = BooleanArray(points.size)
        // The endpoints always survive, whatever epsilon is.
        keep[0] = true; keep[points.size - 1] = true
        val stack = ArrayDeque<Pair<Int, Int>>()
        stack.addLast(0 to points.size - 1)
        while (stack.isNotEmpty()) {
            val (s, e) = stack.removeLast()
            if (e <= s + 1) continue
            var maxD = 0.0; var idx = -1
            for (i in (s + 1) until e) {
                val d = perpendicularDistanceM(points[i], points[s], points[e])
                if (d > maxD) { maxD = d; idx = i }
            }
            // idx stays -1 when every interior point lies exactly on the line. Interior points
            // that are not marked are dropped.
            if (idx < 0 || maxD <= epsilonM) continue
            keep[idx] = true
            // The order of the pushes does not matter, since results are recorded by index in
            // keep.
            stack.addLast(s to idx); stack.addLast(idx to e)
        }
        return points.filterIndexed { i, _ -> keep[i] }
    }

    /** Approximate perpendicular distance in meters from `p` to the
     *  line through `a` and `b`, or to `a` if both coincide.
     *  Equirectangular approximation. */
    private fun perpendicularDistanceM(
        p: WearTripRecorder.Point,
        a: WearTripRecorder.Point,
        b: WearTripRecorder.Point
    ): Double {
        val mPerDegLat = 111_320.0
        // Longitude is scaled by the cosine of the mean latitude of a and b. At 60° that gives
        // 55,660 m per degree.
        val mPerDegLon = 111_320.0 * Math.cos(Math.toRadians((a.lat + b.lat) / 2.0))
        val ax = a.lon * mPerDegLon; val ay = a.lat * mPerDegLat
        val bx = b.lon * mPerDegLon; val by = b.lat * mPerDegLat
        val px = p.lon * mPerDegLon; val py = p.lat * mPerDegLat
        val dx = bx - ax; val dy = by - ay
        val lenSq = dx * dx + dy * dy
        if (lenSq == 0.0) return Math.hypot(px - ax, py - ay)
        // This is the distance to the infinite line through a and b, not to the segment, so a
        // point beyond either end is measured against the extended line.
        return Math.abs(dy * px - dx * py + bx * ay - by * ax) / Math.sqrt(lenSq)
    }
}
