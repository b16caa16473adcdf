package com.eltatec.app.data;

import java.util.Iterator;
import java.util.Locale;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Categoria di un radar ufficiale: cabina fissa o tratto a velocità media.
 */
public enum OfficialRadarEsKind {
    /**
     * Cabina fissa (GUID {@code CABINACINEMOMETRO...}).
     */
    FIXED("FIXED"),
    /**
     * Tratto a velocità media (GUID {@code CVM_...}).
     */
    AVERAGE_SPEED("AVERAGE_SPEED");

    public static final Companion Companion = new Companion(null);

    /**
     * Serialized form, kept separate from name(), so renaming a constant must leave wireId
     * unchanged.
     */
    private final String wireId;

    OfficialRadarEsKind(String wireId) {
        this.wireId = wireId;
    }

    /** Identificatore usato nella serializzazione. */
    public final String getWireId() {
        return wireId;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /** Restituisce {@code null} per id sconosciuti — il caller decide sul fallback. */
        public final OfficialRadarEsKind fromWire(String wireId) {
            // Null input gives null, the same as an unknown id, not an exception.
            if (wireId == null) return null;
            Iterator iterator = getEntries().iterator();
            while (iterator.hasNext()) {
                OfficialRadarEsKind kind = (OfficialRadarEsKind) iterator.next();
                // Exact, case-sensitive comparison: "fixed" does not match FIXED.
                if (Intrinsics.areEqual(kind.getWireId(), wireId)) return kind;
            }
            return null;
        }

        /**
         * Deriva la categoria da un GUID upstream
         * ({@code CABINACINEMOMETRO...} / {@code CVM_...}); default FIXED.
         */
        public final OfficialRadarEsKind fromGuid(String guid) {
            // guid must not be null. Locale.ROOT keeps the uppercase mapping independent of the
            // device language, and uppercasing makes the prefix match case-insensitive.
            String upper = guid.toUpperCase(Locale.ROOT);
            if (StringsKt.startsWith(upper, "CABINACINEMOMETRO", false)) return FIXED;
            if (StringsKt.startsWith(upper, "CVM_", false)) return AVERAGE_SPEED;
            // Unknown prefixes fall back to FIXED, unlike fromWire, which returns null.
            return FIXED;
        }
    }

    private static final EnumEntries<OfficialRadarEsKind> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<OfficialRadarEsKind> getEntries() {
        return ENTRIES;
    }
}
