package com.eltatec.app.ui.components

/** Altitude scale: axis maximum with major and minor divisions. */
internal data class AltScale(val max: Float, val major: Int, val minor: Int)
