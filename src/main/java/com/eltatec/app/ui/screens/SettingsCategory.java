/*
 * Names the settings categories. Each one pairs a label key with a help-text key, both following
 * the settings_cat_ pattern, instead of holding display text.
 */
package com.eltatec.app.ui.screens;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

enum SettingsCategory {
    GENERAL("settings_cat_general", "settings_cat_general_help"),
    DISPLAY("settings_cat_display", "settings_cat_display_help"),
    SOUND("settings_cat_sound", "settings_cat_sound_help"),
    ALERTS("settings_cat_alerts", "settings_cat_alerts_help"),
    TRIPS("settings_cat_trips", "settings_cat_trips_help"),
    VEHICLE("settings_cat_vehicle", "settings_cat_vehicle_help"),
    SPORT("settings_cat_sport", "settings_cat_sport_help"),
    WATCH("settings_cat_watch", "settings_cat_watch_help"),
    DATA("settings_cat_data", "settings_cat_data_help"),
    PRIVACY("settings_cat_privacy", "settings_cat_privacy_help"),
    ADVANCED("settings_cat_advanced", "settings_cat_advanced_help");

    private final String labelKey;
    private final String helpKey;
    /**
     * Built once from values(), so the entries keep declaration order, from GENERAL through
     * ADVANCED, eleven in all.
     */
    private static final EnumEntries<SettingsCategory> ENTRIES = EnumEntriesKt.enumEntries(values());

    SettingsCategory(String labelKey, String helpKey) {
        this.labelKey = labelKey;
        this.helpKey = helpKey;
    }

    /**
     * Returns the same shared entries list on every call.
     */
    public static EnumEntries<SettingsCategory> getEntries() {
        return ENTRIES;
    }

    public final String getHelpKey() {
        return this.helpKey;
    }

    public final String getLabelKey() {
        return this.labelKey;
    }
}
