package com.eltatec.app.ui.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * The app's colour tokens as the Java composables read them: a Color as its packed Long. The tokens
 * that take a composer follow the theme (AppSettings.themeMode, see PaletteKt.darkTheme): a dark
 * set with light text, or a light set with dark text.
 */
public final class TokensKt {
    private static final long ACCENT = ColorKt.Color(0xFF00B8D4L);
    private static final long ERR_RED = ColorKt.Color(0xFFE53935L);
    private static final long TEXT_PRIMARY = ColorKt.Color(0xFFECEFF1L);
    private static final long TEXT_MUTED = ColorKt.Color(0xFF9AA5B1L);
    private static final long CARD_DARK = ColorKt.Color(0xFF1C232BL);
    private static final long BG_DARK = ColorKt.Color(0xFF0E1216L);
    private static final long TEXT_PRIMARY_LIGHT = ColorKt.Color(0xFF1A1F24L);
    private static final long TEXT_MUTED_LIGHT = ColorKt.Color(0xFF5A6570L);
    private static final long CARD_LIGHT = ColorKt.Color(0xFFFFFFFFL);
    private static final long BG_LIGHT = ColorKt.Color(0xFFF2F4F7L);

    private TokensKt() {
    }

    public static long getAccent() {
        return ACCENT;
    }

    public static long getErrRed() {
        return ERR_RED;
    }

    public static long getTextPrimary(Object composer, int changed) {
        return PaletteKt.darkTheme() ? TEXT_PRIMARY : TEXT_PRIMARY_LIGHT;
    }

    public static long getTextMuted(Object composer, int changed) {
        return PaletteKt.darkTheme() ? TEXT_MUTED : TEXT_MUTED_LIGHT;
    }

    public static long getCardDark(Object composer, int changed) {
        return PaletteKt.darkTheme() ? CARD_DARK : CARD_LIGHT;
    }

    public static long getBgDark(Object composer, int changed) {
        return PaletteKt.darkTheme() ? BG_DARK : BG_LIGHT;
    }
}
