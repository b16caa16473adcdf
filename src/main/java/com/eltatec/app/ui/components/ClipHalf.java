package com.eltatec.app.ui.components;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

/**
 * Half to clip, if any; getEntries follows declaration order.
 */
enum ClipHalf {
    NONE,
    TOP,
    BOTTOM;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
