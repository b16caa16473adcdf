package com.eltatec.app.engine

import android.content.Context
import com.eltatec.app.carapp.CarRegistry

/**
 * Reference count on the one engine that the phone app, the foreground service and the car share.
 * The first [acquire] takes the published [CarRegistry.manager], or creates and publishes one; the
 * last [release] withdraws an engine the holder created.
 */
object EngineHolder {

    private var refs = 0
    private var created: EltaTecManager? = null

    @Synchronized
    fun acquire(context: Context): EltaTecManager {
        val engine = CarRegistry.manager
            ?: EltaTecManager().also { it.attachContext(context); CarRegistry.manager = it; created = it }
        refs++
        return engine
    }

    @Synchronized
    fun release() {
        if (refs == 0) return
        if (--refs > 0) return
        if (CarRegistry.manager === created) CarRegistry.manager = null
        created = null
    }
}
