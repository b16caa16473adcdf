package com.eltatec.app.ui.theme

import androidx.compose.ui.graphics.Color

/** The colour tokens for Kotlin callers, the same colours as [TokensKt]. */
val accent: Color = Color(TokensKt.getAccent().toULong())
val errRed: Color = Color(TokensKt.getErrRed().toULong())
val textPrimary: Color = Color(TokensKt.getTextPrimary(null, 0).toULong())
val textMuted: Color = Color(TokensKt.getTextMuted(null, 0).toULong())
val cardDark: Color = Color(TokensKt.getCardDark(null, 0).toULong())
val bgDark: Color = Color(TokensKt.getBgDark(null, 0).toULong())

@get:JvmName("getAccentToken")
val Accent: Color get() = accent

@get:JvmName("getTextPrimaryToken")
val TextPrimary: Color get() = textPrimary

@get:JvmName("getTextMutedToken")
val TextMuted: Color get() = textMuted

@get:JvmName("getCardDarkToken")
val CardDark: Color get() = cardDark

@get:JvmName("getBgDarkToken")
val BgDark: Color get() = bgDark
