/*
 * Renders the lap at a given list index as a LapRow, alongside the session's best lap time.
 */
package com.eltatec.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.eltatec.app.data.CircuitLap
import com.eltatec.app.data.CircuitSession

class CircuitLapItemContent(
    private val items: List<CircuitLap>,
    private val session: CircuitSession,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws.
        val lap = items[index]
        LapRow(lap, session.bestLapMs)
    }
}
