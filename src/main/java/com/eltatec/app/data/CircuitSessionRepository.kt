package com.eltatec.app.data

import com.eltatec.app.engine.CircuitPolyline

/** One saved circuit session at a time, read from and deleted in [TripDatabase]'s circuit tables. */
class CircuitSessionRepository(private val db: TripDatabase) {

    /** The session row, or null when no session has this id. */
    fun getSession(id: Long): CircuitSession? = db.listCircuitSessions().find { it.id == id }

    fun getLaps(id: Long): List<CircuitLap> = db.listLapsForSession(id)

    /** The session's trace, decoded; empty when none was stored. */
    fun getPolyline(id: Long): List<CircuitPolyline.Point> = CircuitPolyline.decode(db.getCircuitSessionPolyline(id))

    /** Deletes the session; its laps go with it. */
    fun deleteSession(id: Long) = db.deleteCircuitSession(id)
}
