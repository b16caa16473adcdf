package com.eltatec.app.carapp

import com.eltatec.app.engine.EltaTecManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What the phone app, the foreground service and the car screens share. */
object CarRegistry {

    /** The running engine ([com.eltatec.app.engine.EngineHolder] sets it), or null. */
    @Volatile var manager: EltaTecManager? = null

    private val _aaSessionActive = MutableStateFlow(false)
    /** True while an Android Auto session is open. */
    val aaSessionActive: StateFlow<Boolean> = _aaSessionActive.asStateFlow()

    fun setAaSessionActive(active: Boolean) {
        _aaSessionActive.value = active
    }
}
