package com.eltatec.app

import android.app.Application
import com.eltatec.app.data.CircuitSessionRepository
import com.eltatec.app.data.TripDatabase

/** The phone app's application: the stores its screens share. */
open class EltaTecApplication : Application() {

    /** Saved circuit sessions, their laps and traces (the circuit session detail screen). */
    val circuitSessionRepository: CircuitSessionRepository by lazy { CircuitSessionRepository(TripDatabase.get(this)) }
}
