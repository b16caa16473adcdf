/*
 * Converts a GPS height above the WGS84 ellipsoid into a height above mean sea level by
 * subtracting one fixed geoid undulation per country, in metres. The static initializer fills a
 * name-to-value table that lists each country under several language spellings. toMsl resolves a
 * country string against that table, first by exact match after trimming, then by a substring
 * search over the names. When no name resolves, the height is returned unchanged, so an unknown
 * country loses accuracy but never shifts the value.
 */
package com.eltatec.app.data;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.MapBuilder;
import kotlin.text.StringsKt;

/**
 * Geoid undulation by country. GPS altitude is relative to the WGS84 ellipsoid;
 * altimeters report MSL — so we subtract N.
 */
public final class GeoidCorrection {
    public static final GeoidCorrection INSTANCE = new GeoidCorrection();
    private static final Map<String, Double> byCountry;
    public static final int $stable;

    static {
        // Every alias of a country gets the same value, so a lookup succeeds whichever language
        // the country string arrives in; keys are case-sensitive, so "italy" finds no exact match.
        MapBuilder<String, Double> map = new MapBuilder<>();
        for (Object name : CollectionsKt.listOf(new String[]{"France", "Francia", "Frankreich"})) map.put((String) name, 47.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Spain", "España", "Espagne", "Spanien"})) map.put((String) name, 52.0);
        map.put("Portugal", 55.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Italy", "Italia", "Italie", "Italien"})) map.put((String) name, 46.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Germany", "Deutschland", "Allemagne", "Alemania"})) map.put((String) name, 46.0);
        for (Object name : CollectionsKt.listOf(new String[]{"United Kingdom", "Royaume-Uni", "Vereinigtes Königreich", "England", "Scotland", "Wales", "Reino Unido"})) map.put((String) name, 49.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Ireland", "Irlande", "Irland", "Éire"})) map.put((String) name, 55.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Belgium", "Belgique", "België", "Belgien", "Bélgica"})) map.put((String) name, 46.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Netherlands", "Pays-Bas", "Nederland", "Niederlande", "Países Bajos"})) map.put((String) name, 44.0);
        map.put("Luxembourg", 47.0); map.put("Luxemburg", 47.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Switzerland", "Suisse", "Schweiz", "Svizzera", "Suiza"})) map.put((String) name, 50.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Austria", "Autriche", "Österreich"})) map.put((String) name, 46.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Denmark", "Danemark", "Danmark", "Dänemark"})) map.put((String) name, 38.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Sweden", "Suède", "Sverige", "Schweden"})) map.put((String) name, 30.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Norway", "Norvège", "Norge", "Norwegen"})) map.put((String) name, 40.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Finland", "Finlande", "Suomi", "Finnland"})) map.put((String) name, 22.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Poland", "Pologne", "Polska", "Polen"})) map.put((String) name, 38.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Czech Republic", "Czechia", "Tchéquie", "Tschechien", "Česko"})) map.put((String) name, 44.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Slovakia", "Slovaquie", "Slowakei", "Slovensko"})) map.put((String) name, 41.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Hungary", "Hongrie", "Ungarn", "Magyarország"})) map.put((String) name, 42.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Greece", "Grèce", "Griechenland", "Ελλάδα"})) map.put((String) name, 39.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Romania", "Roumanie", "Rumänien", "România"})) map.put((String) name, 32.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Bulgaria", "Bulgarie", "Bulgarien", "България"})) map.put((String) name, 38.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Croatia", "Croatie", "Kroatien", "Hrvatska"})) map.put((String) name, 44.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Slovenia", "Slovénie", "Slowenien", "Slovenija"})) map.put((String) name, 45.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Serbia", "Serbie", "Serbien", "Србија"})) map.put((String) name, 44.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Bosnia and Herzegovina", "Bosnie-Herzégovine", "Bosnien und Herzegowina"})) map.put((String) name, 42.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Montenegro", "Monténégro"})) map.put((String) name, 43.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Albania", "Albanie", "Albanien", "Shqipëria"})) map.put((String) name, 44.0);
        for (Object name : CollectionsKt.listOf(new String[]{"North Macedonia", "Macédoine du Nord", "Nordmazedonien"})) map.put((String) name, 42.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Estonia", "Estonie", "Estland", "Eesti"})) map.put((String) name, 19.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Latvia", "Lettonie", "Lettland", "Latvija"})) map.put((String) name, 21.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Lithuania", "Lituanie", "Litauen", "Lietuva"})) map.put((String) name, 24.0);
        for (Object name : CollectionsKt.listOf(new String[]{"Iceland", "Islande", "Island", "Ísland"})) map.put((String) name, 67.0);
        // The table is filled only here, once, and build() turns it read-only; nothing writes to
        // it afterwards.
        byCountry = map.build();
        $stable = 8;
    }

    private GeoidCorrection() {}

    /** Subtracts the undulation if the country matches; otherwise, nothing (conservative). */
    public final double toMsl(double heightM, String country) {
        // A NaN height stays NaN whatever the country, and the lookup is skipped.
        if (Double.isNaN(heightM)) {
            return Double.NaN;
        }
        // A null country means no correction: the GPS height comes back as given.
        if (country == null) {
            return heightM;
        }
        // Trimming lets an input such as " Italia " match the key "Italia".
        String c = StringsKt.trim((CharSequence) country).toString();
        Double undulation = byCountry.get(c);
        // The empty check matters because every key contains the empty string, so a blank country
        // would otherwise pick up the value of the first entry visited. With substring matching, a
        // partial name such as "Macedonia" resolves through "North Macedonia" to 42.0. A fragment
        // shared by several names, such as "land", takes the value of whichever matching key the
        // iteration reaches first.
        if (undulation == null && !c.isEmpty()) {
            // Nessuna corrispondenza esatta: primo nome noto che contiene il paese indicato.
            for (Map.Entry<String, Double> entry : byCountry.entrySet()) {
                // Only the direction key-contains-input is tested, so an input longer than every
                // key, such as "Italy (IT)", finds nothing and is left uncorrected.
                if (entry.getKey().contains(c)) {
                    undulation = entry.getValue();
                    break;
                }
            }
        }
        if (undulation == null) {
            return heightM;
        }
        // For example, toMsl(300.0, "Italy") gives 300.0 - 46.0 = 254.0 m, and "Iceland" gives
        // 300.0 - 67.0 = 233.0 m.
        return heightM - undulation;
    }
}
