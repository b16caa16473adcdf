/*
 * Pairs a fuel kind with a label key and a display colour.
 */
package com.eltatec.app.ui.community

import androidx.compose.ui.graphics.Color
import com.eltatec.app.data.community.FuelKind

internal data class FuelKindTile(val kind: FuelKind, val labelKey: String, val color: Color)
