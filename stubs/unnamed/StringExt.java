package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text's String helpers as the decompiled code names them. */
public final class StringExt {
    private StringExt() {
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    public static boolean isBlankOrEmpty(String text) {
        return StringsKt.isBlank(text);
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
