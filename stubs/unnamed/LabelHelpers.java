package unnamed;

/** Stand-in for R8 outlines: a Spacer of the given height, then a label from the settings (blank when missing). */
public final class LabelHelpers {
    private LabelHelpers() {
    }

    public static String gapThenLabel(ModifierChain modifier, float height, ComposerImpl composer, com.eltatec.app.data.AppSettings settings, String key) {
        return StringFormatter.spacedLabel(modifier, height, composer, settings, key);
    }

    public static String spacerThenLabel(ModifierChain modifier, float height, ComposerImpl composer, com.eltatec.app.data.AppSettings settings, String key) {
        return StringFormatter.spacedLabel(modifier, height, composer, settings, key);
    }
}
