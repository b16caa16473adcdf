package com.eltatec.app.data

/**
 * Sub-mode of the sport dashboard, stored by name under "sport_sub_mode" (AppSettings.sportSubMode).
 * BICYCLE is the default that init falls back to.
 */
enum class SportSubMode { BICYCLE }
