package com.eltatec.app.ui.screens;

import unnamed.EnumEntries;
import unnamed.EnumEntriesHelper;

enum TestStatus {
    Idle,
    Pending,
    Ok,
    Fail;

    /**
     * entries is built once from values(), so it keeps the declaration order above.
     */
    private static final EnumEntries entries = EnumEntriesHelper.p(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
