package unnamed;

import kotlin.text.StringsKt;

/** Stand-in for kotlin.text's isBlank (raw R8 name). */
public final class sb3 {
    private sb3() {
    }

    public static boolean j0(String text) {
        return StringsKt.isBlank(text);
    }
}
