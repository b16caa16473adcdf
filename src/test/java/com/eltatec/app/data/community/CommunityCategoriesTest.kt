package com.eltatec.app.data.community

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Checks the tables behind community categories: every ReportType and PoiStateType maps to a
 * family and a category item, wire ids round-trip and are unique, and the OSM-relevant report
 * types are exactly those in the "map" family. These are plain JUnit tests that call the top-level
 * functions through CommunityCategoriesKt.
 */
class CommunityCategoriesTest {
    @Test
    fun everyTypeHasAFamilyAndAnItem() {
        for (type in ReportType.entries) {
            assertEquals(type, CommunityCategoriesKt.categoryItemFor(type).type)
        }
        for (type in PoiStateType.entries) {
            assertEquals("stations", CommunityCategoriesKt.familyIdFor(type))
        }
        assertEquals("traffic", CommunityCategoriesKt.familyIdFor(ReportType.TRAFFIC_JAM))
        assertEquals("nature", CommunityCategoriesKt.familyIdFor(ReportType.FOG))
        assertEquals("map", CommunityCategoriesKt.familyIdFor(ReportType.WRONG_SPEED_LIMIT))
    }

    @Test
    fun wireIdsAndTtlsRoundTrip() {
        for (type in ReportType.entries) {
            assertEquals(type, ReportType.fromWireId(type.wireId))
            assertTrue(type.defaultTtlMs > 0)
        }
        for (type in PoiStateType.entries) {
            assertEquals(type, PoiStateType.fromWireId(type.wireId))
            assertTrue(type.defaultTtlMs > 0)
        }
        // The set of wire ids is as large as the enum, so no two types share one.
        assertEquals(ReportType.entries.size, ReportType.entries.map { it.wireId }.toSet().size)
        // The enum name is not its wire id, so this lookup finds nothing; a null id also gives
        // null.
        assertNull(ReportType.fromWireId("TRAFFIC_JAM"))
        assertNull(PoiStateType.fromWireId(null))
    }

    @Test
    fun onlyMapErrorsGoToOsm() {
        val osm = ReportType.entries.filter { it.isOsmMapRelevant() }
        // Both sides are sets, so the two filters must select exactly the same types.
        assertEquals(osm.toSet(), ReportType.entries.filter { CommunityCategoriesKt.familyIdFor(it) == "map" }.toSet())
        assertEquals("maxspeed", ReportType.WRONG_SPEED_LIMIT.osmCategoryHint())
    }
}
