package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text's equals(ignoreCase = true). */
public final class StringReplacer {
    private StringReplacer() {
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringsKt.equals(a, b, true);
    }
}
