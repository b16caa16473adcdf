package unnamed;

import com.eltatec.app.ui.theme.TokensKt;

/** Stand-in for R8 outlines (merged holder): a colour chosen inside a replace group (p accent, o muted text). */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static long p(ComposerImpl composer, int key, boolean unused) {
        composer.startReplaceGroup(key);
        composer.end(false);
        return TokensKt.getAccent();
    }

    public static long o(ComposerImpl composer, int key, ComposerImpl same, int changed, boolean unused) {
        composer.startReplaceGroup(key);
        long color = TokensKt.getTextMuted(composer, changed);
        composer.end(false);
        return color;
    }
}
