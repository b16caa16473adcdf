package com.eltatec.wear

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Latest trip stats the phone pushed on `/trip_stats`, null until the first push.
 * [WearStatsListenerService] updates it; the watch UI collects [flow].
 */
object WearStatsRepository {
    private val _flow = MutableStateFlow<TripStats?>(null)
    val flow: StateFlow<TripStats?> = _flow.asStateFlow()

    fun update(stats: TripStats) {
        _flow.value = stats
    }
}
