package com.eltatec.app.ui.components

/**
 * One destination row inside the signposts banner card.
 *
 * `name` is the destination label ("Marseille", "Sormiou",
 * …). `poi` is the optional POI icon, `italic = true` renders the
 * row in italic.
 */
data class DestinationLine(
    val name: String,
    val poi: SignPoi = SignPoi.NONE,
    val italic: Boolean = false,
)
