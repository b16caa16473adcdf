/*
 * Declares a file-private data class holding two colors, bg and fg.
 */
package com.eltatec.app.ui.components

import androidx.compose.ui.graphics.Color

private data class SignPalette(val bg: Color, val fg: Color)
