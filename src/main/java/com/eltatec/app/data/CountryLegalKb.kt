/*
 * Holds a fixed, read-only table of driving rules per country, keyed by two-letter uppercase
 * codes, and turns one entry into a French text block. A caller first passes a raw code to
 * profileFor, which normalises it and returns the matching LegalProfile or null. The caller then
 * passes that profile, with a code to label it, to describe, which prints one line per field that
 * has a value. Nothing here changes after the object is initialised, so there is no shared mutable
 * state. describe never checks that the code it prints matches the profile it is given.
 */
package com.eltatec.app.data

/**
 * Legal knowledge base — country legal facts.
 *
 * Statically encoded knowledge for 36 European countries.
 */
object CountryLegalKb {

    /**
     * One country's rules as plain values; as a data class it gets structural equals, hashCode and
     * copy. A null String field means the rule does not apply, and an empty list means there is
     * nothing to list; describe skips both. alcoholLimitGL holds a single general limit, between
     * 0.0 and 0.8 in the table. Stricter limits for some groups live only as free text in
     * otherNotes, so code reading the Float alone will not see them. For example, CH has 0.5f in
     * the field but a 0,1 g/L note for young drivers.
     */
    data class LegalProfile(
        /** Required autoroute vignette (null = none required). */
        val vignetteAutoroute: String?,
        /** Max blood alcohol, g/L. */
        val alcoholLimitGL: Float,
        /** True if GPS speed-camera warning apps are LEGAL on this country. */
        val radarAppLegal: Boolean,
        /** Mandatory safety kit. */
        val mandatoryKit: List<String>,
        /** Mandatory lights obligations (for context). */
        val mandatoryLights: String?,
        /** Specific environmental zones (ZFE/LEZ/roadpricing). */
        val environmentalZones: String?,
        /** Other notable rules / warnings. */
        val otherNotes: List<String>
    )

    /**
     * The only source of profiles, reachable only through profileFor, and holding 36 entries.
     * Every key must be uppercase, because profileFor uppercases its input before the lookup, so a
     * lowercase key could never be found. If mapOf is given the same key twice, the later pair
     * silently replaces the earlier one, so each code must appear once. The United Kingdom is
     * keyed "GB", so a lookup for "UK" returns null. The grouping comments inside the map only
     * help readers; lookups do not depend on the order of entries.
     */
    private val PROFILES: Map<String, LegalProfile> = mapOf(
        "FR" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf(
                "gilet haute visibilité",
                "triangle de signalisation"
            ),
            mandatoryLights = null,
            environmentalZones = "ZFE (Paris, Lyon, Grenoble, Marseille, etc.) — Crit'Air requis",
            otherNotes = listOf(
                "Avertisseurs de radar interdits : zones de contrôle uniquement (alertes floutées 4 km/2 km/300 m)"
            )
        ),
        "BE" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf(
                "gilet haute visibilité",
                "triangle",
                "extincteur",
                "trousse de secours"
            ),
            mandatoryLights = null,
            environmentalZones = "LEZ Bruxelles, Anvers, Gand — sticker LEZ requis",
            otherNotes = listOf("Détecteurs/avertisseurs de radar interdits")
        ),
        "LU" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = listOf("Avertisseurs de radar interdits")
        ),
        "NL" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle de signalisation"),
            mandatoryLights = null,
            environmentalZones = "Milieuzone (Amsterdam, Rotterdam, Utrecht, etc.)",
            otherNotes = listOf("100 km/h sur autoroute en journée (6h-19h)")
        ),
        "DE" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "trousse de secours"),
            mandatoryLights = null,
            environmentalZones = "Umweltzone (Berlin, Munich, Stuttgart…) — vignette verte requise",
            otherNotes = listOf(
                "Avertisseurs de radar et apps prohibés — amende et confiscation possibles",
                "Vitesse libre sur certaines portions d'Autobahn (recommandation 130 km/h)"
            )
        ),
        "CH" to LegalProfile(
            vignetteAutoroute = "40 CHF (annuelle, obligatoire)",
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = "Feux de croisement obligatoires de jour (DRL OK)",
            environmentalZones = null,
            otherNotes = listOf(
                "Smartphone avec radar warning interdit (SVG 57b) — amende et confiscation",
                "Limite 0,1 g/L pour jeunes conducteurs (< 3 ans de permis)"
            )
        ),
        "AT" to LegalProfile(
            vignetteAutoroute = "Vignette 10 jours ~10 €, mensuelle ~30 €",
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "trousse de secours"),
            mandatoryLights = null,
            environmentalZones = "IG-L Umweltzonen (Tirol, Steiermark)",
            otherNotes = listOf(
                "Avertisseurs de radar interdits",
                "Pneus hiver obligatoires 1er nov-15 avril si conditions hivernales"
            )
        ),
        "IT" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = "Feux de croisement obligatoires hors agglomération",
            environmentalZones = "ZTL (Zone à Trafic Limité) dans la plupart des centres-villes",
            otherNotes = listOf(
                "Avertisseurs de radar interdits",
                "0 g/L pour jeunes conducteurs (< 3 ans)"
            )
        ),
        "ES" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf(
                "gilet haute visibilité",
                "2 triangles",
                "roue de secours ou kit anti-crevaison"
            ),
            mandatoryLights = null,
            environmentalZones = "ZBE Madrid Central, Barcelona — étiquette DGT requise",
            otherNotes = listOf(
                "Avertisseurs de position de radar interdits (zones de contrôle uniquement)",
                "0,3 g/L pour conducteurs novices et pros"
            )
        ),
        "PT" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = null,
            environmentalZones = "ZER Lisboa Baixa-Chiado",
            otherNotes = listOf(
                "Péages électroniques sans barrière (SCUT/Via Verde) sur A22 etc. — louer un transponder ou payer en ligne sous 5 jours",
                "0,2 g/L pour conducteurs novices"
            )
        ),
        "GB" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.8f,
            radarAppLegal = true,
            mandatoryKit = emptyList(),
            mandatoryLights = null,
            environmentalZones = "ULEZ Londres (charge journalière), CAZ Birmingham, Bristol, etc.",
            otherNotes = listOf(
                "Conduite à GAUCHE",
                "0,5 g/L en Écosse"
            )
        ),
        "IE" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = emptyList(),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = listOf(
                "Conduite à GAUCHE",
                "Avertisseurs de radar interdits",
                "0,2 g/L pour novices"
            )
        ),
        // Europe de l'est
        "PL" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.2f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle", "extincteur", "trousse de secours"),
            mandatoryLights = "Feux de croisement obligatoires 24 h / 24",
            environmentalZones = "SCT Cracovie, Varsovie en déploiement",
            otherNotes = listOf("Limite alcool très stricte : 0,2 g/L (~ 1 verre = infraction)")
        ),
        "CZ" to LegalProfile(
            vignetteAutoroute = "Vignette électronique 10 j ~13 €, mensuelle ~21 €",
            alcoholLimitGL = 0.0f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "trousse de secours", "ampoules de rechange"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = "Zone faibles émissions Prague (proposée)",
            otherNotes = listOf("Tolérance zéro alcool")
        ),
        "SK" to LegalProfile(
            vignetteAutoroute = "Vignette électronique annuelle ~50 €",
            alcoholLimitGL = 0.0f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "trousse de secours"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf("Avertisseurs de radar interdits", "Tolérance zéro alcool")
        ),
        "HU" to LegalProfile(
            vignetteAutoroute = "e-matrica 10 j ~17 €, mensuelle ~25 €",
            alcoholLimitGL = 0.0f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = "Feux de croisement obligatoires hors agglomération",
            environmentalZones = null,
            otherNotes = listOf("Tolérance zéro alcool")
        ),
        "RO" to LegalProfile(
            vignetteAutoroute = "Rovinieta électronique ~3 € / 7 jours",
            alcoholLimitGL = 0.0f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "extincteur", "trousse de secours"),
            mandatoryLights = "Feux allumés hors agglomération 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf("Tolérance zéro alcool")
        ),
        "BG" to LegalProfile(
            vignetteAutoroute = "e-vignette ~8 € / semaine",
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "extincteur", "trousse de secours"),
            mandatoryLights = "Feux de croisement obligatoires 1er nov-1er mars",
            environmentalZones = null,
            otherNotes = emptyList()
        ),
        "GR" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle", "extincteur", "trousse de secours"),
            mandatoryLights = null,
            environmentalZones = "Centre d'Athènes (Dactylios)",
            otherNotes = listOf("0,2 g/L pour novices et motos")
        ),
        "HR" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "trousse de secours", "ampoules de rechange"),
            mandatoryLights = "Feux de croisement obligatoires d'octobre à mars",
            environmentalZones = null,
            otherNotes = listOf("0 g/L pour < 25 ans")
        ),
        "SI" to LegalProfile(
            vignetteAutoroute = "Vignette ~15 € / semaine, ~30 € / mois",
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "trousse de secours"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = emptyList()
        ),
        // Pays nordiques
        "DK" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = "Miljøzone (Copenhague, Aarhus, Odense, Aalborg, Frederiksberg)",
            otherNotes = emptyList()
        ),
        "SE" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.2f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = "Miljözon (Stockholm, Göteborg, Malmö)",
            otherNotes = listOf("Limite très stricte : 0,2 g/L", "Pneus hiver obligatoires 1er déc-31 mars")
        ),
        "NO" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.2f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf(
                "Avertisseurs de radar interdits",
                "Péages automatiques AutoPASS — passage libre, facturation différée",
                "Pneus hiver obligatoires en conditions hivernales"
            )
        ),
        "FI" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("triangle"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf(
                "Avertisseurs de radar interdits (loi 2.0)",
                "Pneus hiver obligatoires 1er déc-fin février (et conditions)"
            )
        ),
        // Pays baltes
        "EE" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.2f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "extincteur"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf("Pneus hiver obligatoires 1er déc-1er mars")
        ),
        "LV" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf("0,2 g/L pour conducteurs < 2 ans de permis")
        ),
        "LT" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.4f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle", "extincteur", "trousse de secours"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf("0 g/L pour pros et < 2 ans de permis")
        ),
        // Îles + microstates
        "IS" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.2f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle"),
            mandatoryLights = "Feux allumés 24 h / 24",
            environmentalZones = null,
            otherNotes = listOf("Routes F (intérieur) interdites aux voitures non 4×4")
        ),
        "MT" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.8f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle"),
            mandatoryLights = null,
            environmentalZones = "CVA Valletta (Controlled Vehicular Access)",
            otherNotes = listOf("Conduite à GAUCHE")
        ),
        "CY" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = emptyList(),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = listOf("Conduite à GAUCHE", "Avertisseurs de radar interdits")
        ),
        "AD" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = listOf("0,1 g/L pour novices")
        ),
        "MC" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = listOf("Avertisseurs de radar interdits (alignement sur la France)")
        ),
        "SM" to LegalProfile(
            vignetteAutoroute = null,
            alcoholLimitGL = 0.5f,
            radarAppLegal = true,
            mandatoryKit = listOf("triangle"),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = emptyList()
        ),
        "LI" to LegalProfile(
            vignetteAutoroute = "Vignette CH valable (40 CHF)",
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("gilet haute visibilité", "triangle"),
            mandatoryLights = "Feux de croisement obligatoires de jour",
            environmentalZones = null,
            otherNotes = listOf("Mêmes règles que la Suisse pour les détecteurs de radar")
        ),
        "TR" to LegalProfile(
            vignetteAutoroute = null,  // péages HGS
            alcoholLimitGL = 0.5f,
            radarAppLegal = false,
            mandatoryKit = listOf("triangle", "extincteur", "trousse de secours"),
            mandatoryLights = null,
            environmentalZones = null,
            otherNotes = listOf(
                "Péages électroniques HGS — obligatoire avant entrée",
                "Avertisseurs de radar interdits"
            )
        )
    )

    /**
     * Formats the legal profile as a human-readable section.
     */
    fun describe(countryCode: String, profile: LegalProfile): String = buildString {
        // The code is printed exactly as the caller passes it, with no case change or check
        // against the profile. Traced for "GB", the output is the Pays line followed by the
        // Alcoolémie 0.8 line, the radar "autorisé" line, the ULEZ zone line, and the two notes.
        // That makes six lines, because GB's vignette and lights are null and its kit is empty.
        appendLine("Pays : $countryCode")
        // Written only when a vignette is set. CH gives "- Vignette : 40 CHF (annuelle,
        // obligatoire)", while FR, whose value is null, adds no line at all.
        profile.vignetteAutoroute?.let {
            appendLine("- Vignette : $it")
        }
        // Always written, even when the limit is zero. The Float is formatted by its toString,
        // which uses a dot as the decimal separator, so 0.0f prints "0.0 g/L" and 0.2f prints "0.2
        // g/L". Note texts elsewhere in the table use a comma, as in "0,5 g/L".
        appendLine("- Alcoolémie : ${profile.alcoholLimitGL} g/L")
        // Always written. The Boolean is mapped to one of two fixed French words, so there is no
        // third state for an unknown rule.
        appendLine("- Avertisseur de radar : ${if (profile.radarAppLegal) "autorisé" else "interdit"}")
        // An empty kit skips the whole line rather than printing an empty label; GB, IE and CY
        // reach this case.
        if (profile.mandatoryKit.isNotEmpty()) {
            // The items are joined with a comma and a space in table order. BE prints "- Kit
            // obligatoire : gilet haute visibilité, triangle, extincteur, trousse de secours".
            appendLine("- Kit obligatoire : ${profile.mandatoryKit.joinToString(", ")}")
        }
        // Both optional fields are printed only when they are non-null, each with its own fixed
        // label. The text stored in the table is passed through unchanged.
        profile.mandatoryLights?.let { appendLine("- Feux : $it") }
        profile.environmentalZones?.let { appendLine("- ZFE/LEZ : $it") }
        // Each note gets its own unlabelled dash line, in list order. An empty list, as in BG, SI,
        // DK or SM, adds nothing. Every appendLine leaves a trailing newline, and the trim() after
        // the builder removes the one left by the final line, so the result never ends with a line
        // break.
        profile.otherNotes.forEach { appendLine("- $it") }
    }.trim()

    /**
     * Returns null in three cases: a null code, a blank code, or a code with no entry in the
     * table. Surrounding spaces are not removed, so " fr" becomes " FR", matches nothing and
     * returns null. By contrast, "ch" and "Ch" both resolve to the CH profile.
     */
    fun profileFor(countryCode: String?): LegalProfile? {
        // isNullOrBlank treats null, "" and whitespace-only strings the same way. Once it returns
        // false, the compiler smart-casts countryCode to a non-null String for the uppercase call
        // below.
        if (countryCode.isNullOrBlank()) return null
        // Kotlin's uppercase() uses the invariant root locale, so the result does not depend on
        // the device language. Under a Turkish default locale, a locale-sensitive conversion of
        // "li" would give "Lİ" and miss the LI entry. With uppercase() it gives "LI" and finds it.
        return PROFILES[countryCode.uppercase()]
    }
}
