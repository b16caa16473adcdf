package com.eltatec.app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The app's colour tokens as the Java composables read them: a Color as its packed Long. The dashboard
 * is dark, with light text; the composer arguments of the theme-dependent tokens are not needed, as
 * there is one theme.
 */
public final class TokensKt {
    private static final long ACCENT = ColorKt.Color(0xFF00B8D4L);
    private static final long ERR_RED = ColorKt.Color(0xFFE53935L);
    private static final long TEXT_PRIMARY = ColorKt.Color(0xFFECEFF1L);
    private static final long TEXT_MUTED = ColorKt.Color(0xFF9AA5B1L);
    private static final long CARD_DARK = ColorKt.Color(0xFF1C232BL);
    private static final long BG_DARK = ColorKt.Color(0xFF0E1216L);

    private TokensKt() {
    }

    public static long getAccent() {
        return ACCENT;
    }

    public static long getErrRed() {
        return ERR_RED;
    }

    public static long getTextPrimary(Object composer, int changed) {
        return TEXT_PRIMARY;
    }

    public static long getTextMuted(Object composer, int changed) {
        return TEXT_MUTED;
    }

    public static long getCardDark(Object composer, int changed) {
        return CARD_DARK;
    }

    public static long getBgDark(Object composer, int changed) {
        return BG_DARK;
    }
}
