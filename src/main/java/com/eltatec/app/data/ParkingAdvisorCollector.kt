package com.eltatec.app.data

/**
 * Collector chiamato su ogni update TurnByTurnState.
 * Quando manoeuvra = "arrive" e distanza <= 500m,
 * fire ParkingAdvisor.analyze una volta sola per trip (gate via
 * ParkingAdvisorHolder.firedTripId).
 *
 * Candidati: i POI parking del nearby snapshot. Se vuoto → skip
 * (niente da suggerire).
 */
internal class ParkingAdvisorCollector(
    private val tripRecorder: TripRecorder,
    private val road: RoadContextProvider,
    private val context: android.content.Context,
) : kotlinx.coroutines.flow.FlowCollector<TurnByTurnEngine.TurnByTurnState?> {
    override suspend fun emit(s: TurnByTurnEngine.TurnByTurnState?) {
        if (s == null) return
        // Only an "arrive" maneuver within 500 m passes. Exactly 500 m passes, 501 m does not.
        if (s.maneuverType != "arrive") return
        if (s.distanceM > 500) return
        // Master gate: se AI Assistant disabilitato, skip.
        if (!com.eltatec.app.data.AppSettings.aiAssistantEnabled) {
            android.util.Log.d("ParkingAdvisor", "skip — aiAssistant master off")
            return
        }
        // Gate settings: se flag disabled, skip senza nemmeno
        // leggere il vehicle type.
        if (!com.eltatec.app.data.AppSettings.aiParkingEnabled) {
            android.util.Log.d("ParkingAdvisor", "skip — toggle off")
            return
        }
        // Solo vehicle types motor (car/motorcycle/camper/truck/
        // semitrailer).
        val vt = com.eltatec.app.data.AppSettings.vehicleType
        // Only these five types count as motor. Any other value, including ones added later, is
        // skipped. All five are sent to analyze as "MOTOR".
        val motor = vt == com.eltatec.app.data.AppSettings.VehicleType.CAR ||
            vt == com.eltatec.app.data.AppSettings.VehicleType.MOTORCYCLE ||
            vt == com.eltatec.app.data.AppSettings.VehicleType.CAMPER_VAN ||
            vt == com.eltatec.app.data.AppSettings.VehicleType.TRUCK ||
            vt == com.eltatec.app.data.AppSettings.VehicleType.SEMI_TRAILER
        if (!motor) {
            android.util.Log.d("ParkingAdvisor", "skip — vehicleType=$vt non-motor")
            return
        }
        if (ParkingAdvisorHolder.isSnoozed()) {
            android.util.Log.d("ParkingAdvisor", "skip — snoozed")
            return
        }
        // Gate: skip se gia' fired per il trip corrente
        val tripId: Long? = tripRecorder.currentTripIdSnapshot()
        // With no current trip the once-per-trip check is skipped, so every qualifying update can
        // trigger analyze again.
        if (tripId != null) {
            val firedTripId = ParkingAdvisorHolder.firedTripId
            if (firedTripId == tripId) {
                android.util.Log.d("ParkingAdvisor", "skip — already fired for trip=$tripId")
                return
            }
        }
        // Destination coords dall'ActiveDestination. Fallback skip.
        val destLat = com.eltatec.app.data.AppSettings.activeDestinationRouteDestLat
        val destLon = com.eltatec.app.data.AppSettings.activeDestinationRouteDestLon
        if (destLat == null || destLon == null) {
            android.util.Log.d("ParkingAdvisor", "skip — no active destination coords")
            return
        }
        // Raccogli candidati dai nearby POI parking.
        val nearby = road.nearby.value.parking
        // With no parking candidates, analyze is never called.
        if (nearby.isEmpty()) {
            android.util.Log.d("ParkingAdvisor", "skip — no parking POIs around")
            return
        }
        val candidates = nearby.map { p ->
            com.eltatec.app.data.ai.ParkingAdvisor.ParkingSpot(
                name = p.name,
                lat = p.lat,
                lon = p.lon,
                walkMeters = p.distanceM
            )
        }
        android.util.Log.i(
            "ParkingAdvisor",
            "trigger dist=${s.distanceM}m candidates=${candidates.size} trip=$tripId"
        )
        // Nothing in this method records a firing when analyze throws or returns null, so a later
        // update within 500 m can try again.
        runCatching {
            com.eltatec.app.data.ai.ParkingAdvisor.analyze(
                context = context.applicationContext,
                destLat = destLat,
                destLon = destLon,
                vehicle = "MOTOR",
                candidates = candidates
            )
        }.onFailure { e ->
            android.util.Log.w("ParkingAdvisor", "analyze threw: ${e.message}")
        }.onSuccess { advice ->
            if (advice != null) {
                // -1 marks "no trip". The check above never compares against it, because a null
                // trip skips that check.
                ParkingAdvisorHolder.publish(
                    advice, tripId ?: -1L
                )
            }
        }
    }
}
