package com.eltatec.app.data

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * HMM map-matcher for the auto-drive mode.
 *
 * States = route polyline segments. Transitions penalize the mismatch between the
 * straight-line displacement and the projected route distance. Emission = Gaussian on
 * perpendicular distance from the noisy GPS sample to the segment.
 *
 * This implementation is forward-only (filtering, not smoothing) because we process
 * one fix at a time and cannot wait for future samples.
 */
class RouteMatcher(private val steps: List<OsrmRouter.Step>) {

    /**
     * Polyline flattened from the per-step `geometry` strings. OSRM emits one geometry
     * per step (the road segment between two consecutive maneuvers). We concatenate
     * all of them, dropping the duplicate vertex where two adjacent steps share their
     * end/start point.
     */
    private val polyline: List<DoubleArray> by lazy {
        val out = ArrayList<DoubleArray>()
        var anyGeometry = false
        for (step in steps) {
            if (step.geometry.isEmpty()) continue
            val pts = OsrmRouter.decodePolyline(step.geometry, 6)
            if (pts.isEmpty()) continue
            anyGeometry = true
            // A first vertex within 1e-7 degrees (about a centimetre) of the previous last vertex
            // is the joint shared by two steps. It is skipped so no zero-length segment appears
            // there.
            val startIdx = if (out.isNotEmpty() &&
                kotlin.math.abs(out.last()[0] - pts[0][0]) < 1e-7 &&
                kotlin.math.abs(out.last()[1] - pts[0][1]) < 1e-7) 1 else 0
            for (i in startIdx until pts.size) out.add(pts[i])
        }
        // Fall back to step coordinates if no geometry was decoded.
        if (!anyGeometry) {
            // The fallback keeps only finite coordinates. With fewer than two, segmentCount is 0
            // and match returns null.
            for (s in steps) if (s.lat.isFinite() && s.lon.isFinite()) out.add(doubleArrayOf(s.lat, s.lon))
        }
        out
    }

    private val segmentCount: Int by lazy { maxOf(0, polyline.size - 1) }

    /** Running log-probability per state. Updated in place on each `match()` call. */
    private val logProbs: DoubleArray by lazy { DoubleArray(segmentCount) { Double.NEGATIVE_INFINITY } }
    private var fixesSeen = 0

    /** Lat/lon of the previous fix, used to compute straight-line displacement for the transition term. */
    private var prevLat = Double.NaN
    private var prevLon = Double.NaN

    /**
     * Avg polyline segment length in meters, computed once. Used to estimate the
     * route-distance between two polyline states.
     */
    private val avgSegmentLengthM: Double by lazy {
        if (segmentCount == 0) 0.0
        else {
            var total = 0.0
            for (i in 0 until segmentCount) {
                total += haversineM(polyline[i][0], polyline[i][1], polyline[i + 1][0], polyline[i + 1][1])
            }
            total / segmentCount
        }
    }

    data class MatchResult(
        /** Index into polyline of the winning state (0..segmentCount-1). Snapped to a segment, not a vertex. */
        val segmentIndex: Int,
        /** Projected lat/lon onto the winning segment. */
        val snappedLat: Double,
        val snappedLon: Double,
        /** Distance from raw GPS to the snapped point, in meters. */
        val perpendicularM: Double,
        /** Confidence in [0, 1] — value of winning state's normalized posterior. */
        val confidence: Double,
    )

    /**
     * Ingest one raw GPS fix. Mutates running log-probs and returns the snapped
     * point on the best route segment plus a confidence score.
     *
     * @param rawLat raw GPS latitude in degrees
     * @param rawLon raw GPS longitude in degrees
     * @return best-state [MatchResult], or null if the polyline has no segments.
     */
    fun match(rawLat: Double, rawLon: Double): MatchResult? {
        if (segmentCount < 1) return null

        // 1. Project rawLat/Lon onto each segment, compute perpendicular distance.
        val perpProj = DoubleArray(segmentCount)   // perpendicular distance to projected point
        val snapLats = DoubleArray(segmentCount)
        val snapLons = DoubleArray(segmentCount)
        val emissionLogProb = DoubleArray(segmentCount)
        for (i in 0 until segmentCount) {
            val a = polyline[i]; val b = polyline[i + 1]
            val proj = projectOnSegment(rawLat, rawLon, a[0], a[1], b[0], b[1])
            perpProj[i] = proj.third
            snapLats[i] = proj.first
            snapLons[i] = proj.second
            emissionLogProb[i] = logGaussianProb(proj.third, SIGMA_Z_M)
        }

        // 2. Forward-filter step.
        if (fixesSeen == 0) {
            // First fix — uniform prior + emission only.
            for (j in 0 until segmentCount) logProbs[j] = emissionLogProb[j]
        } else {
            // prevLat and prevLon still hold the previous fix here; they are overwritten only
            // after the filter step.
            val dRawM = haversineM(prevLat, prevLon, rawLat, rawLon)
            val newLogProbs = DoubleArray(segmentCount) { Double.NEGATIVE_INFINITY }
            for (j in 0 until segmentCount) {
                // best previous state (max over transitions)
                var maxTerm = Double.NEGATIVE_INFINITY
                for (i in 0 until segmentCount) {
                    // Unreachable predecessors cannot raise the maximum, so they are skipped.
                    if (logProbs[i] == Double.NEGATIVE_INFINITY) continue
                    val t = logTransitionProb(i, j, dRawM)
                    val combined = logProbs[i] + t
                    if (combined > maxTerm) maxTerm = combined
                }
                // This takes the maximum over predecessors rather than a sum, so the score is
                // Viterbi-style, not a true forward probability.
                newLogProbs[j] = maxTerm + emissionLogProb[j]
            }
            // normalize so logProbs doesn't drift to -inf over time.
            val maxLp = newLogProbs.max()
            // Subtracting negative infinity would turn every entry into NaN. After this shift the
            // best state sits at 0.
            if (maxLp != Double.NEGATIVE_INFINITY) {
                for (j in 0 until segmentCount) newLogProbs[j] -= maxLp
            }
            for (j in 0 until segmentCount) logProbs[j] = newLogProbs[j]
        }
        fixesSeen++
        prevLat = rawLat
        prevLon = rawLon

        // 3. Pick best state.
        var bestIdx = 0
        /**
         * Ties keep the lowest index.
         */
        var bestLp = logProbs[0]
        for (i in 1 until segmentCount) {
            if (logProbs[i] > bestLp) { bestLp = logProbs[i]; bestIdx = i }
        }
        // Confidence = this state's posterior normalized over remaining mass.
        val totalMass = logProbs.sumOf { Math.exp(it - bestLp) }
        val confidence = if (totalMass > 0.0) 1.0 / totalMass else 0.0

        return MatchResult(
            segmentIndex = bestIdx,
            snappedLat = snapLats[bestIdx],
            snappedLon = snapLons[bestIdx],
            perpendicularM = perpProj[bestIdx],
            confidence = confidence,
        )
    }

    private fun logGaussianProb(distanceM: Double, sigma: Double): Double {
        val z = distanceM / sigma
        // The normalizing constant is dropped because only differences between states matter. With
        // sigma 6, 6 m gives −0.5 and 12 m gives −2.
        return -0.5 * z * z
    }

    private fun logTransitionProb(iFrom: Int, jTo: Int, dRawM: Double): Double {
        // Staying on the same segment costs nothing.
        if (jTo == iFrom) return 0.0
        // Number of polyline segments between i and j (we treat jumps as a cost).
        val segsAway = kotlin.math.abs(jTo - iFrom)
        // Route distance is estimated from the average segment length, not the actual lengths
        // between i and j, so uneven segments skew it.
        val dRouteM = segsAway * avgSegmentLengthM
        val delta = kotlin.math.abs(dRouteM - dRawM)
        // Laplace-like penalty centered at zero, scale BETA_M.
        return -delta / BETA_M - kotlin.math.ln(BETA_M)
    }

    /**
     * Project (rawLat, rawLon) onto segment (aLat,aLon)–(bLat,bLon). Returns
     * (snappedLat, snappedLon, perpendicular distance meters). Uses equirectangular
     * approximation.
     */
    private fun projectOnSegment(
        rawLat: Double, rawLon: Double,
        aLat: Double, aLon: Double,
        bLat: Double, bLon: Double,
    ): Triple<Double, Double, Double> {
        // This is metres per degree of latitude. Longitude is scaled by the cosine of the
        // segment's mean latitude, for example about 78,700 m per degree at 45°.
        val degToM = 111_320.0
        val latScale = cos(Math.toRadians((aLat + bLat) / 2.0)) * degToM
        val ax = aLon * latScale;          val ay = aLat * degToM
        val px = rawLon * latScale;        val py = rawLat * degToM
        val bx = bLon * latScale;          val by = bLat * degToM
        val vx = bx - ax; val vy = by - ay
        val len2 = vx * vx + vy * vy
        // Coincident endpoints would divide by zero, so the distance to a is returned instead.
        if (len2 == 0.0) {
            val dx = px - ax; val dy = py - ay
            return Triple(aLat, aLon, hypot(dx, dy))
        }
        val tRaw = ((px - ax) * vx + (py - ay) * vy) / len2
        // Clamping keeps the snapped point between a and b. Past either end, the distance is
        // measured to that endpoint.
        val t = tRaw.coerceIn(0.0, 1.0)
        val sx = ax + vx * t
        val sy = ay + vy * t
        val dx = px - sx; val dy = py - sy
        val snappedLat = sy / degToM
        val snappedLon = sx / latScale
        return Triple(snappedLat, snappedLon, hypot(dx, dy))
    }

    private fun haversineM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Mean Earth radius in metres.
        val R = 6_371_000.0
        val phi1 = Math.toRadians(lat1)
        val phi2 = Math.toRadians(lat2)
        val dPhi = Math.toRadians(lat2 - lat1)
        val dLam = Math.toRadians(lon2 - lon1)
        val a = sin(dPhi / 2.0) * sin(dPhi / 2.0) +
            cos(phi1) * cos(phi2) * sin(dLam / 2.0) * sin(dLam / 2.0)
        return R * 2.0 * atan2(sqrt(a), sqrt(1.0 - a))
    }

    companion object {
        private const val TAG = "RouteMatcher"
        /** GPS noise std dev in meters. */
        const val SIGMA_Z_M = 6.0
        /** Transition tolerance: |route_dist − straight_dist| Laplace scale. */
        const val BETA_M = 8.0
        /** Confidence below this is considered low. */
        const val LOW_CONFIDENCE_THRESHOLD = 0.05
        /** Perpendicular distance (meters) beyond which a fix counts as off-route. */
        const val HARD_OFF_ROUTE_M = 150.0
    }
}
