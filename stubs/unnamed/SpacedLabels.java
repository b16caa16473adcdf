package unnamed;

import com.eltatec.app.data.AppSettings;

/** Stand-in for an R8 outline: a Spacer of the given height, then the settings' label for key. */
public final class SpacedLabels {
    private SpacedLabels() {
    }

    public static String spacedLabel(ModifierChain modifier, float height, ComposerImpl composer, AppSettings settings, String key) {
        Spacers.spacer(composer, SizeModifiers.height(modifier, height));
        return settings.label(key);
    }

    /** A Spacer of the given height, then the settings' label for key, blank when it has none. */
    public static String spacerThenLabel(ModifierChain modifier, float height, ComposerImpl composer, AppSettings settings, String key) {
        Spacers.spacer(composer, SizeModifiers.height(modifier, height));
        return settings.labelOrBlank(key);
    }
}
