/*
 * Pairs a gear number with its speed range in km/h.
 */
package com.eltatec.app.ui.components

private data class Gear(val number: Int, val minKmh: Float, val maxKmh: Float)
