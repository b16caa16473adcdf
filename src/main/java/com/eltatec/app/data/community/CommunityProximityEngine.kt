package com.eltatec.app.data.community

import com.eltatec.app.data.Telemetry
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Raises a [PendingApproach] when the driver comes within [APPROACH_RADIUS_M] of another
 * device's active report, so the dashboard can ask whether it is still there; the answer is a
 * vote (`voteApproachYes` / `voteApproachNo`). Each report is asked about once per engine; while its
 * question is open, each fix gives it its distance from that fix.
 */
class CommunityProximityEngine(private val repo: CommunityRepository) {

    data class PendingApproach(val reportLocalId: Long, val type: ReportType, val distanceM: Int)

    private val _pending = MutableStateFlow<PendingApproach?>(null)
    val pending: StateFlow<PendingApproach?> = _pending.asStateFlow()

    private val asked = HashSet<Long>()
    private var askedAt = 0.0 to 0.0

    /** Gives the open question's report its distance from this fix; with none open, looks for the nearest report not asked about yet. */
    suspend fun onFix(lat: Double, lon: Double) {
        _pending.value?.let { open ->
            _pending.compareAndSet(open, open.copy(distanceM = distanceM(lat, lon, askedAt.first, askedAt.second).roundToInt()))
            return
        }
        val dLat = APPROACH_RADIUS_M / 111_195.0
        val dLon = dLat / cos(Math.toRadians(lat)).coerceAtLeast(0.01)
        val me = Telemetry.deviceId()
        val nearest = repo.reportsInBbox(lat - dLat, lat + dLat, lon - dLon, lon + dLon)
            .filter { it.reporterId != me && it.localId !in asked }
            .map { it to distanceM(lat, lon, it.lat, it.lon) }
            .filter { it.second <= APPROACH_RADIUS_M }
            .minByOrNull { it.second } ?: return
        asked += nearest.first.localId
        askedAt = nearest.first.lat to nearest.first.lon
        _pending.value = PendingApproach(nearest.first.localId, nearest.first.type, nearest.second.roundToInt())
    }

    /** Closes the question, answered or not. */
    fun dismiss() {
        _pending.value = null
    }

    private fun distanceM(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2) * sin(dLon / 2)
        return 2 * 6_371_000.0 * atan2(sqrt(a), sqrt(1 - a))
    }

    companion object {
        const val APPROACH_RADIUS_M = 300.0
    }
}
