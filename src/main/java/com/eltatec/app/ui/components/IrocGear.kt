package com.eltatec.app.ui.components

// Marcia con il suo intervallo di velocità in km/h.
private data class IrocGear(val number: Int, val minKmh: Float, val maxKmh: Float)
