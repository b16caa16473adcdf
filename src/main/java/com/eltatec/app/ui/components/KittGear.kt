/*
 * Pairs a gear number with its km/h range, visible only in this file.
 */
package com.eltatec.app.ui.components

private data class KittGear(val number: Int, val minKmh: Float, val maxKmh: Float)
