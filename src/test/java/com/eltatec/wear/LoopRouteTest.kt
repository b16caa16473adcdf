/*
 * Round-trips a LoopRoute through its DataMap and checks that a loop whose latitude and longitude
 * arrays differ in length is invalid.
 */
package com.eltatec.wear

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoopRouteTest {
    @Test
    fun loopTravelsThroughTheDataMap() {
        val loop = LoopRoute("encoded", doubleArrayOf(48.5, 48.6), doubleArrayOf(2.5, 2.6), 12.5f, 1800, 140, "bike", 42L)
        val back = LoopRoute.fromDataMap(loop.toDataMap())
        assertTrue(back.isValid())
        assertEquals(loop.distanceKm, back.distanceKm)
        assertEquals(48.5, back.waypointLats[0], 1e-4)
        // One longitude against two latitudes.
        assertFalse(loop.copy(waypointLons = doubleArrayOf(2.5)).isValid())
    }
}
