/*
 * Checks how AppSettings.label resolves a key. It tries the chosen language's table first, then
 * French for regional languages or English otherwise, and finally the key itself; labelOrBlank
 * gives an empty string instead of the key. The language is global state, so each lookup changes
 * it for whatever runs next.
 */
package com.eltatec.app.data

import com.eltatec.app.data.AppSettings.Language
import com.eltatec.app.data.i18n.LABELS_EN
import com.eltatec.app.data.i18n.LABELS_FR
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppSettingsLabelTest {
    /**
     * Puts the shared language back to French after each test, so no test inherits the language
     * the previous one left.
     */
    @After
    fun backToFrench() = AppSettings.setLanguage(Language.FR)

    /**
     * Sets the language before reading the label. Any later labelOrBlank call reads in the
     * language left here.
     */
    private fun labelIn(lang: Language, key: String): String {
        AppSettings.setLanguage(lang)
        return AppSettings.label(key)
    }

    @Test
    fun chosenLanguageFirst() {
        assertEquals("Sélectionner un circuit", labelIn(Language.FR, "circuit_pick"))
        assertEquals("Select a circuit", labelIn(Language.EN, "circuit_pick"))
        assertEquals("Strecke wählen", labelIn(Language.DE, "circuit_pick"))
    }

    @Test
    fun missingLabelFallsBackToFrenchForRegionalLanguagesElseEnglish() {
        assertEquals("Sélectionner un circuit", labelIn(Language.CO, "circuit_pick"))
        assertEquals("Select a circuit", labelIn(Language.ES, "circuit_pick"))
    }

    @Test
    fun unknownKeyGivesTheKeyOrBlank() {
        assertEquals("no_such_label", labelIn(Language.EN, "no_such_label"))
        // No language is set for these two calls: they read in English, left by the lookup above.
        assertEquals("", AppSettings.labelOrBlank("no_such_label"))
        assertEquals("Select a circuit", AppSettings.labelOrBlank("circuit_pick"))
    }

    @Test
    fun frenchAndEnglishBaseTablesHoldTheSameKeys() {
        // Keeps the two fallback tables aligned, so a key missing from a regional table still
        // finds a label in either fallback.
        assertEquals(LABELS_FR.keys, LABELS_EN.keys)
    }
}
