/*
 * Checks that LapDetector counts a lap only once the car has covered minLapM before it returns to
 * the start. The test drives the detector's clock by hand.
 */
package com.eltatec.app.engine

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LapDetectorTest {

    @Test
    fun aReturnBeforeTheMinimumLapLengthIsNoLap() {
        var now = 0L
        val detector = LapDetector(nowMs = { now })
        // With no calibration lap, the return to 45.0, 5.0 that passes 500 m is the first lap.
        detector.start(45.0, 5.0, 50f, withCalibrationLap = false, minLapM = 500f)
        // 150 m out and back (300 m), 20 s later: too short.
        for (lat in listOf(45.0009, 45.00135, 45.0009, 45.0)) { now += 5_000; detector.onPosition(lat, 5.0, 50f) }
        assertEquals(0, detector.state.value.laps.size)
        // Further out, then back past 500 m: one lap.
        for (lat in listOf(45.0009, 45.0018, 45.0009, 45.0)) { now += 5_000; detector.onPosition(lat, 5.0, 50f) }
        // 40 000 ms is eight 5-second samples, so the lap runs from the start at 0 through both
        // loops.
        assertEquals(listOf(40_000L), detector.state.value.laps.map { it.durationMs })
    }
}
