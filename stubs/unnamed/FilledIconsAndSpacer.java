package unnamed;

/** Stand-in for icon getters: v History, t EmojiEvents, x Settings (Icons.Filled). */
public final class FilledIconsAndSpacer {
    private FilledIconsAndSpacer() {
    }

    /** Icons.Filled.History. */
    public static ImageVectorRef v() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.HistoryKt.getHistory(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.EmojiEvents. */
    public static ImageVectorRef t() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.EmojiEventsKt.getEmojiEvents(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Settings. */
    public static ImageVectorRef x() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.SettingsKt.getSettings(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Spacer(modifier). */
    public static void f(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }
}
