/*
 * Declares three package-private constants, NONE, TOP and BOTTOM, with a cached entries list.
 */
package com.eltatec.app.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

enum ClipHalf {
    NONE,
    TOP,
    BOTTOM;

    private static final EnumEntries<ClipHalf> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ClipHalf> getEntries() {
        return $ENTRIES;
    }
}
