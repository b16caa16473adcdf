/*
 * Builds, once, a lookup from each supported interface language to its full set of text labels,
 * keyed by label identifier. For each language the base table from LabelsKt is combined with that
 * language's extra table, and the results are gathered into one map that callers reach through a
 * single static getter. The static initializer runs when the class is first initialized, before
 * the getter can return, so callers never see the field unset.
 */
package com.eltatec.app.data.i18n;

import com.eltatec.app.data.AppSettings;

import java.util.Map;

import unnamed.LanguageLabels;
import unnamed.MapUtils;

/**
 * Holds no instance state and is declared final; all access goes through the static getter, which
 * reads the table filled in during class initialization.
 */
public final class LabelsByLanguageKt {
    /**
     * Assigned once, in the static block below, and never reassigned afterwards; a language left
     * out of that block simply has no entry here, so code that looks up such a language must
     * handle the missing entry.
     */
    private static final Map<AppSettings.Language, Map<String, String>> LABELS_BY_LANGUAGE;

    /**
     * Returns the field itself rather than a copy, so every caller shares the same map instance;
     * whether that map can be modified is decided by MapUtils.toMap.
     */
    public static final Map<AppSettings.Language, Map<String, String>> getLABELS_BY_LANGUAGE() {
        return LABELS_BY_LANGUAGE;
    }

    static {
        // Each of the 33 entries pairs one language with the result of MapUtils.plus applied to
        // the base table and then the extra table. FR and EN take their extra tables from the
        // shared LabelsExtraKt, while every other language uses its own LabelsExtra class. Each
        // language appears exactly once, so no pair competes for the same key in toMap. For
        // example, a lookup for DE yields the combination of LABELS_DE with LABELS_DE_EXTRA. If a
        // label key appears in both tables, MapUtils.plus decides which value is kept. Adding a
        // language means adding one pair here.
        LABELS_BY_LANGUAGE = MapUtils.toMap(new LanguageLabels[]{
            new LanguageLabels(AppSettings.Language.FR, MapUtils.plus(LabelsKt.getLABELS_FR(), LabelsExtraKt.getLABELS_FR_EXTRA())), 
            new LanguageLabels(AppSettings.Language.EN, MapUtils.plus(LabelsKt.getLABELS_EN(), LabelsExtraKt.getLABELS_EN_EXTRA())), 
            new LanguageLabels(AppSettings.Language.DE, MapUtils.plus(LabelsKt.getLABELS_DE(), LabelsExtraDeKt.getLABELS_DE_EXTRA())), 
            new LanguageLabels(AppSettings.Language.ES, MapUtils.plus(LabelsKt.getLABELS_ES(), LabelsExtraEsKt.getLABELS_ES_EXTRA())), 
            new LanguageLabels(AppSettings.Language.NL, MapUtils.plus(LabelsKt.getLABELS_NL(), LabelsExtraNlKt.getLABELS_NL_EXTRA())), 
            new LanguageLabels(AppSettings.Language.PT, MapUtils.plus(LabelsKt.getLABELS_PT(), LabelsExtraPtKt.getLABELS_PT_EXTRA())), 
            new LanguageLabels(AppSettings.Language.IT, MapUtils.plus(LabelsKt.getLABELS_IT(), LabelsExtraItKt.getLABELS_IT_EXTRA())), 
            new LanguageLabels(AppSettings.Language.PL, MapUtils.plus(LabelsKt.getLABELS_PL(), LabelsExtraPlKt.getLABELS_PL_EXTRA())), 
            new LanguageLabels(AppSettings.Language.NO, MapUtils.plus(LabelsKt.getLABELS_NO(), LabelsExtraNoKt.getLABELS_NO_EXTRA())), 
            new LanguageLabels(AppSettings.Language.RO, MapUtils.plus(LabelsKt.getLABELS_RO(), LabelsExtraRoKt.getLABELS_RO_EXTRA())), 
            new LanguageLabels(AppSettings.Language.SE, MapUtils.plus(LabelsKt.getLABELS_SE(), LabelsExtraSeKt.getLABELS_SE_EXTRA())), 
            new LanguageLabels(AppSettings.Language.FI, MapUtils.plus(LabelsKt.getLABELS_FI(), LabelsExtraFiKt.getLABELS_FI_EXTRA())), 
            new LanguageLabels(AppSettings.Language.BR, MapUtils.plus(LabelsKt.getLABELS_BR(), LabelsExtraBrKt.getLABELS_BR_EXTRA())), 
            new LanguageLabels(AppSettings.Language.EU, MapUtils.plus(LabelsKt.getLABELS_EU(), LabelsExtraEuKt.getLABELS_EU_EXTRA())), 
            new LanguageLabels(AppSettings.Language.CO, MapUtils.plus(LabelsKt.getLABELS_CO(), LabelsExtraCoKt.getLABELS_CO_EXTRA())), 
            new LanguageLabels(AppSettings.Language.OC, MapUtils.plus(LabelsKt.getLABELS_OC(), LabelsExtraOcKt.getLABELS_OC_EXTRA())), 
            new LanguageLabels(AppSettings.Language.CA, MapUtils.plus(LabelsKt.getLABELS_CA(), LabelsExtraCaKt.getLABELS_CA_EXTRA())), 
            new LanguageLabels(AppSettings.Language.BG, MapUtils.plus(LabelsKt.getLABELS_BG(), LabelsExtraBgKt.getLABELS_BG_EXTRA())), 
            new LanguageLabels(AppSettings.Language.CS, MapUtils.plus(LabelsKt.getLABELS_CS(), LabelsExtraCsKt.getLABELS_CS_EXTRA())), 
            new LanguageLabels(AppSettings.Language.DA, MapUtils.plus(LabelsKt.getLABELS_DA(), LabelsExtraDaKt.getLABELS_DA_EXTRA())), 
            new LanguageLabels(AppSettings.Language.EL, MapUtils.plus(LabelsKt.getLABELS_EL(), LabelsExtraElKt.getLABELS_EL_EXTRA())), 
            new LanguageLabels(AppSettings.Language.ET, MapUtils.plus(LabelsKt.getLABELS_ET(), LabelsExtraEtKt.getLABELS_ET_EXTRA())), 
            new LanguageLabels(AppSettings.Language.GA, MapUtils.plus(LabelsKt.getLABELS_GA(), LabelsExtraGaKt.getLABELS_GA_EXTRA())), 
            new LanguageLabels(AppSettings.Language.HR, MapUtils.plus(LabelsKt.getLABELS_HR(), LabelsExtraHrKt.getLABELS_HR_EXTRA())), 
            new LanguageLabels(AppSettings.Language.HU, MapUtils.plus(LabelsKt.getLABELS_HU(), LabelsExtraHuKt.getLABELS_HU_EXTRA())), 
            new LanguageLabels(AppSettings.Language.LT, MapUtils.plus(LabelsKt.getLABELS_LT(), LabelsExtraLtKt.getLABELS_LT_EXTRA())), 
            new LanguageLabels(AppSettings.Language.LV, MapUtils.plus(LabelsKt.getLABELS_LV(), LabelsExtraLvKt.getLABELS_LV_EXTRA())), 
            new LanguageLabels(AppSettings.Language.MT, MapUtils.plus(LabelsKt.getLABELS_MT(), LabelsExtraMtKt.getLABELS_MT_EXTRA())), 
            new LanguageLabels(AppSettings.Language.SK, MapUtils.plus(LabelsKt.getLABELS_SK(), LabelsExtraSkKt.getLABELS_SK_EXTRA())), 
            new LanguageLabels(AppSettings.Language.SL, MapUtils.plus(LabelsKt.getLABELS_SL(), LabelsExtraSlKt.getLABELS_SL_EXTRA())), 
            new LanguageLabels(AppSettings.Language.UK, MapUtils.plus(LabelsKt.getLABELS_UK(), LabelsExtraUkKt.getLABELS_UK_EXTRA())), 
            new LanguageLabels(AppSettings.Language.AR, MapUtils.plus(LabelsKt.getLABELS_AR(), LabelsExtraArKt.getLABELS_AR_EXTRA())), 
            new LanguageLabels(AppSettings.Language.HE, MapUtils.plus(LabelsKt.getLABELS_HE(), LabelsExtraHeKt.getLABELS_HE_EXTRA())), 
        });
    }
}
