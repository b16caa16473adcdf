package com.eltatec.app.data;

import unnamed.EnumEntriesSupport;
import unnamed.EnumEntries;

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
    private static final EnumEntries ENTRIES = EnumEntriesSupport.enumEntries(values());

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
