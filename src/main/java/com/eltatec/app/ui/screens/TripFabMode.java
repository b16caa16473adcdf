/*
 * Enumerates four modes, IDLE, PRO_TRIP, FREE_TRIP and NAVIGATE, exposed as an EnumEntries list
 * built once from values().
 */
package com.eltatec.app.ui.screens;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TripFabMode {
    IDLE,
    PRO_TRIP,
    FREE_TRIP,
    NAVIGATE;

    private static final EnumEntries<TripFabMode> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TripFabMode> getEntries() {
        return entries;
    }
}
