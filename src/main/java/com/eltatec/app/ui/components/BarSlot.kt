/*
 * Pairs one upcoming event with the count of events merged into its bar slot.
 */
package com.eltatec.app.ui.components

import com.eltatec.app.data.UpcomingEvents

data class BarSlot(
    val event: UpcomingEvents.UpcomingEvent,
    val mergedCount: Int,
)
