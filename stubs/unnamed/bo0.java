package unnamed;

/** Stand-in for icon getters (raw R8 name): v History, t EmojiEvents, x Settings (Icons.Filled). */
public final class bo0 {
    private bo0() {
    }

    /** Icons.Filled.History. */
    public static ef1 v() {
        return new ef1(androidx.compose.material.icons.filled.HistoryKt.getHistory(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.EmojiEvents. */
    public static ef1 t() {
        return new ef1(androidx.compose.material.icons.filled.EmojiEventsKt.getEmojiEvents(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.Settings. */
    public static ef1 x() {
        return new ef1(androidx.compose.material.icons.filled.SettingsKt.getSettings(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Spacer(modifier). */
    public static void f(ComposerImpl composer, ModifierChain modifier) {
        Spacers.spacer(composer, modifier);
    }
}
