package com.eltatec.app.data

import org.junit.Assert.assertEquals
import org.junit.Test

class EtaSmootherTest {
    @Test
    fun jumpyEtaIsSmoothedAndBigJumpsAreTaken() {
        val eta = EtaSmoother()
        assertEquals(720, eta.update(50f, 10.0))   // no history: 10 km at 50 km/h
        assertEquals(692, eta.update(60f, 10.0))   // blended to 52 km/h, not 60
        assertEquals(52f, eta.`smoothedSpeedSnapshot$app`(), 0.001f)
        assertEquals(400, eta.update(90f, 10.0))   // 90 vs 52 is a jump over 60 %: taken as is
    }

    @Test
    fun stopKeepsLastEtaAndFiveStopsDropTheHistory() {
        val eta = EtaSmoother()
        assertEquals(-1, eta.update(0f, 5.0))
        eta.update(100f, 10.0)
        repeat(4) { assertEquals(360, eta.update(1f, 10.0)) }
        assertEquals(100f, eta.`smoothedSpeedSnapshot$app`(), 0f)
        eta.update(Float.NaN, 10.0)                 // fifth stop fix
        assertEquals(-1f, eta.`smoothedSpeedSnapshot$app`(), 0f)
        assertEquals(1200, eta.update(30f, 10.0))  // restarts from the new speed
    }
}
