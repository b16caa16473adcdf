package com.eltatec.app.ui.theme

import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import com.eltatec.app.data.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The colour tokens for Kotlin callers, the same colours as [TokensKt]; all but accent and errRed follow the theme. */
val accent: Color = Color(TokensKt.getAccent().toULong())
val errRed: Color = Color(TokensKt.getErrRed().toULong())
val textPrimary: Color get() = Color(TokensKt.getTextPrimary(null, 0).toULong())
val textMuted: Color get() = Color(TokensKt.getTextMuted(null, 0).toULong())
val cardDark: Color get() = Color(TokensKt.getCardDark(null, 0).toULong())
val bgDark: Color get() = Color(TokensKt.getBgDark(null, 0).toULong())

/** AppSettings.themeMode as Compose state: what reads a token during composition is recomposed when the theme changes. */
private val themeMode = mutableStateOf(AppSettings.themeModeFlow.value).also { state ->
    CoroutineScope(Dispatchers.Unconfined).launch { AppSettings.themeModeFlow.collect { state.value = it } }
}

/** The ambient light's dark state ([com.eltatec.app.data.LightSensorManager]) while the app runs; light until it reads. */
val ambientDark = mutableStateOf(false)

/** Whether the tokens are the dark set: the theme chosen, for automatic the ambient light, for system the night mode. */
fun darkTheme(): Boolean = when (themeMode.value) {
    AppSettings.ThemeMode.DARK -> true
    AppSettings.ThemeMode.LIGHT -> false
    AppSettings.ThemeMode.AUTO -> ambientDark.value
    AppSettings.ThemeMode.SYSTEM -> Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
}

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
