package com.eltatec.app.data

import com.eltatec.app.TileBbox

/**
 * A region that can be downloaded for offline use: its label key, its box and its flag (a
 * drawable when [flagDrawableRes] is not 0, else [flagEmoji]).
 */
data class OfflineRegion(
    val id: String,
    val labelKey: String,
    val bbox: TileBbox,
    val flagDrawableRes: Int = 0,
    val flagEmoji: String = "",
)
