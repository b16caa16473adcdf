/*
 * Lists three digit styles, each pairing a stored string id with a second string exposed through
 * getNameKey. The companion's fromId maps a stored id back to a constant and falls back to NORMAL.
 */
package com.eltatec.app.ui.components;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DigitStyle {

    NORMAL("normal", "digit_style_normal"),
    PIXEL("pixel", "digit_style_pixel"),
    SEGMENT("segment", "digit_style_segment");

    /**
     * The entries list is built once from values(), in declaration order, and fromId scans it.
     */
    private static final EnumEntries<DigitStyle> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    /**
     * fromId matches against id exactly, so the comparison is case-sensitive.
     */
    private final String id;


    private final String nameKey;

    DigitStyle(String id, String nameKey) {
        this.id = id;
        this.nameKey = nameKey;
    }

    public static EnumEntries<DigitStyle> getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return id;
    }

    public final String getNameKey() {
        return nameKey;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /** Returns the style with the given id, or NORMAL if none matches. */
        public final DigitStyle fromId(String id) {
            // A linear scan returns the first constant whose id equals the argument. areEqual is
            // null-safe, so a null or unknown id leaves match null.
            Iterator iterator = DigitStyle.getEntries().iterator();
            Object match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!Intrinsics.areEqual(((DigitStyle) match).getId(), id));
            DigitStyle style = (DigitStyle) match;
            if (style == null) {
                return DigitStyle.NORMAL;
            }
            return style;
        }

        private Companion() {}
    }

}
