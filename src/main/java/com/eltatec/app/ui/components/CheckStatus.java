package com.eltatec.app.ui.components;

import unnamed.EnumEntriesFactory;
import unnamed.EnumEntryList;

/**
 * Three-state check outcome; getEntries follows declaration order.
 */
enum CheckStatus {
    OK,
    FAIL,
    INFO;

    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
