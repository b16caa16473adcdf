package unnamed;

/** Stand-in for Kotlin's String.toFloatOrNull. */
public final class StringToFloat {
    private StringToFloat() {
    }

    public static Float parseOrNull(String text) {
        return kotlin.text.StringsKt.toFloatOrNull(text);
    }
}
