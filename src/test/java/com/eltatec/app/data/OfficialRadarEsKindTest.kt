package com.eltatec.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OfficialRadarEsKindTest {
    // Kotlin reads OfficialRadarEsKind.Companion as the nested class, not the Java field; the
    // companion holds no state, so a fresh one behaves the same.
    private val kinds = OfficialRadarEsKind.Companion(null)

    @Test
    fun guidPrefixGivesTheKind() {
        assertEquals(OfficialRadarEsKind.AVERAGE_SPEED, kinds.fromGuid("cvm_A7_12"))
        assertEquals(OfficialRadarEsKind.FIXED, kinds.fromGuid("CABINACINEMOMETRO_042"))
        assertEquals(OfficialRadarEsKind.FIXED, kinds.fromGuid("XYZ"))
    }

    @Test
    fun wireIdRoundTripsExactly() {
        for (kind in OfficialRadarEsKind.values()) {
            assertEquals(kind, kinds.fromWire(kind.wireId))
        }
        assertNull(kinds.fromWire("fixed"))
        assertNull(kinds.fromWire(null))
    }
}
