package com.eltatec.app.ui.components

import unnamed.ColorAlphaUtils

/**
 * Per-badge appearance: background, foreground and border colours, the frame
 * shape and an optional country label shown above the badge.
 */
internal data class BadgeStyle(
    val bg: Long,
    val fg: Long,
    val border: Long = ColorAlphaUtils.g,
    val shape: BadgeShapeKind = BadgeShapeKind.ROUNDED_RECT,
    val showCountryAbove: Boolean = false,
    val countryLabel: String = "",
)
