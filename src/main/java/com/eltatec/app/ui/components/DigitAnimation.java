/*
 * Lists four digit animation kinds, each pairing a stored string id with a second string exposed
 * through getNameKey. The companion's fromId maps a stored id back to a constant and falls back to
 * STATIC.
 */
package com.eltatec.app.ui.components;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum DigitAnimation {

    STATIC("static", "digit_anim_static"),
    ODOMETER("odometer", "digit_anim_odometer"),
    FLAP("flap", "digit_anim_flap"),
    FALL("fall", "digit_anim_fall");

    /**
     * The entries list is built once from values(), in declaration order, and fromId scans it.
     */
    private static final EnumEntries<DigitAnimation> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final Companion Companion = new Companion(null);

    /**
     * fromId matches against id exactly, so the comparison is case-sensitive.
     */
    private final String id;


    private final String nameKey;

    DigitAnimation(String id, String nameKey) {
        this.id = id;
        this.nameKey = nameKey;
    }

    public static EnumEntries<DigitAnimation> getEntries() {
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

        /** Returns the animation with the given id, or STATIC if none matches. */
        public final DigitAnimation fromId(String id) {
            // A linear scan returns the first constant whose id equals the argument. areEqual is
            // null-safe, so a null or unknown id ends the loop with match set to null.
            Iterator iterator = DigitAnimation.getEntries().iterator();
            Object match;
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!Intrinsics.areEqual(((DigitAnimation) match).getId(), id));
            DigitAnimation animation = (DigitAnimation) match;
            if (animation == null) {
                return DigitAnimation.STATIC;
            }
            return animation;
        }

        private Companion() {}
    }

}
