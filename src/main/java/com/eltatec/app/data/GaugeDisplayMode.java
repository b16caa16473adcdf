package com.eltatec.app.data;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

/**
 * Scelta del quadro sotto il tachimetro: NUMERICO, ANALOGICO o SPORT.
 */
public enum GaugeDisplayMode {
    NUMERIC,
    ANALOG,
    SPORT;

    /**
     * Entry order follows declaration order; reordering the constants changes it.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
