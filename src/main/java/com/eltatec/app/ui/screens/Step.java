/*
 * Enumerates five constants, INPUT through MAP_PICK, exposed as an EnumEntries list built once
 * from values().
 */
package com.eltatec.app.ui.screens;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum Step {
    INPUT,
    RESULTS,
    CONFIRM,
    CONTACTS,
    MAP_PICK;

    private static final EnumEntries<Step> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<Step> getEntries() {
        return entries;
    }
}
