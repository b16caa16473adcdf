package com.eltatec.app.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The hazard predictor's latest sentence for the overlay; [dismiss] clears it. */
object HazardBriefHolder {
    private val _current = MutableStateFlow<String?>(null)
    val current: StateFlow<String?> = _current.asStateFlow()

    fun publish(sentence: String) {
        _current.value = sentence
    }

    fun dismiss() {
        _current.value = null
    }
}
