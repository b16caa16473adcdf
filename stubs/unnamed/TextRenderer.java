package unnamed;

/** Stand-in for material3 Text(String, ...) under another name; the arguments as TextComposable takes them. */
public final class TextRenderer {
    private TextRenderer() {
    }

    public static void render(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object decoration, Object align, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Object onTextLayout, ComposerImpl composer, int changed,
            int changed1, int defaults) {
        TextComposable.text(text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, decoration, align,
                lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, composer, changed, changed1, defaults);
    }
}
