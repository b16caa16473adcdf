/*
 * Enumerates four statuses, Idle, Pending, Ok and Fail, exposed as an EnumEntries list built once
 * from values().
 */
package com.eltatec.app.ui.screens;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TestStatus {
    Idle,
    Pending,
    Ok,
    Fail;

    private static final EnumEntries<TestStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TestStatus> getEntries() {
        return entries;
    }
}
