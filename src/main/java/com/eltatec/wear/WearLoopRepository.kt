package com.eltatec.wear

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory hand-off store for the loop pushed from the phone. Two
 * slots:
 *
 *  - `available`: loop received but not yet started.
 *  - `active`: the loop the user accepted.
 *
 * No persistence.
 */
object WearLoopRepository {

    private val _available = MutableStateFlow<LoopRoute?>(null)
    val available: StateFlow<LoopRoute?> = _available.asStateFlow()

    private val _active = MutableStateFlow<LoopRoute?>(null)
    val active: StateFlow<LoopRoute?> = _active.asStateFlow()

    fun onPhonePush(loop: LoopRoute) {
        if (!loop.isValid()) return
        // Skip if it matches the currently-active loop — the user is
        // already navigating it.
        if (_active.value?.generatedAtMs == loop.generatedAtMs) return
        // Replace any prior available loop; only one queued at a time.
        if (_available.value?.generatedAtMs != loop.generatedAtMs ||
            _available.value != loop
        ) {
            _available.value = loop
        }
    }

    fun startActive() {
        val loop = _available.value ?: return
        _active.value = loop
        _available.value = null
    }

    fun dismissAvailable() {
        _available.value = null
    }

    fun stopActive() {
        _active.value = null
    }
}
