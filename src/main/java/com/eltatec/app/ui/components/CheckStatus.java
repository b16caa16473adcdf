/*
 * Declares three result states, OK, FAIL and INFO, with a cached entries list in declaration
 * order.
 */
package com.eltatec.app.ui.components;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum CheckStatus {
    OK,
    FAIL,
    INFO;

    private static final EnumEntries<CheckStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<CheckStatus> getEntries() {
        return $ENTRIES;
    }
}
