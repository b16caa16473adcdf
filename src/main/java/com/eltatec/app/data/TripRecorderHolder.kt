package com.eltatec.app.data

/** The running [TripRecorder], for the parts of the app that [setupDriverAid] does not reach. */
object TripRecorderHolder {
    @Volatile private var instance: TripRecorder? = null

    fun setInstance(recorder: TripRecorder) { instance = recorder }

    fun get(): TripRecorder? = instance
}
