package unnamed;

/** Stand-in for icon getters (Icons.Filled History, EmojiEvents, Settings) and a Spacer. */
public final class FilledIconsAndSpacer {
    private FilledIconsAndSpacer() {
    }

    /** Icons.Filled.History. */
    public static ImageVectorRef historyIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.HistoryKt.getHistory(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.EmojiEvents. */
    public static ImageVectorRef emojiEventsIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.EmojiEventsKt.getEmojiEvents(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Settings. */
    public static ImageVectorRef settingsIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.SettingsKt.getSettings(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Spacer(modifier). */
    public static void spacer(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }
}
