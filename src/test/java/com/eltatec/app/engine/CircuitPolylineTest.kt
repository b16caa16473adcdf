/*
 * Checks CircuitPolyline's time downsampling, the round trip through its text encoding, and how
 * decode treats malformed parts.
 */
package com.eltatec.app.engine

import org.junit.Assert.assertEquals
import org.junit.Test

class CircuitPolylineTest {
    @Test
    fun downsampledTraceSurvivesEncoding() {
        val history = listOf(0L, 400L, 1200L, 1500L).mapIndexed { i, t ->
            CircuitPolyline.TimedPoint(48.0 + i * 0.001, 2.0 - i * 0.001, 50f + i, t)
        }
        // At 1000 ms, the point at 400 ms is too close to 0 and is dropped. The points at 1200 and
        // 1500 ms are both kept, so the last point stays although it comes only 300 ms after the
        // one before.
        val kept = CircuitPolyline.downsampleByTime(history, intervalMs = 1000L)
        assertEquals(listOf(48.0, 48.002, 48.003), kept.map { it.lat })
        val back = CircuitPolyline.decode(CircuitPolyline.encode(kept))
        assertEquals(kept.map { it.lat to it.lon }, back.map { it.lat to it.lon })
        assertEquals(listOf(50f, 52f, 53f), back.map { it.speedKmh })
    }

    @Test
    fun decodeSkipsBrokenParts() {
        // Parts are lat,lon,speed separated by ";". "bad" and the non-numeric lon are dropped, a
        // missing speed reads as 0, and the trailing empty part adds nothing.
        val pts = CircuitPolyline.decode("48.1,2.1,30;bad;48.2,x,5;48.3,2.3;")
        assertEquals(listOf(48.1 to 30f, 48.3 to 0f), pts.map { it.lat to it.speedKmh })
    }
}
