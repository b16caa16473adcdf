package com.eltatec.app.data.i18n

/**
 * Base label tables, one per language, keyed by the label keys the screens pass to
 * AppSettings.label() and labelOrBlank(). LabelsByLanguageKt lays each language's extra table over
 * its base one. French and English hold every key; the other languages have only their extra
 * tables so far, so label() falls back for them (to French for the regional languages of France,
 * then to English).
 */
val LABELS_FR: Map<String, String> = mapOf(
)

val LABELS_EN: Map<String, String> = mapOf(
)

val LABELS_DE: Map<String, String> = emptyMap()
val LABELS_ES: Map<String, String> = emptyMap()
val LABELS_NL: Map<String, String> = emptyMap()
val LABELS_PT: Map<String, String> = emptyMap()
val LABELS_IT: Map<String, String> = emptyMap()
val LABELS_PL: Map<String, String> = emptyMap()
val LABELS_NO: Map<String, String> = emptyMap()
val LABELS_RO: Map<String, String> = emptyMap()
val LABELS_SE: Map<String, String> = emptyMap()
val LABELS_FI: Map<String, String> = emptyMap()
val LABELS_BR: Map<String, String> = emptyMap()
val LABELS_EU: Map<String, String> = emptyMap()
val LABELS_CO: Map<String, String> = emptyMap()
val LABELS_OC: Map<String, String> = emptyMap()
val LABELS_CA: Map<String, String> = emptyMap()
val LABELS_BG: Map<String, String> = emptyMap()
val LABELS_CS: Map<String, String> = emptyMap()
val LABELS_DA: Map<String, String> = emptyMap()
val LABELS_EL: Map<String, String> = emptyMap()
val LABELS_ET: Map<String, String> = emptyMap()
val LABELS_GA: Map<String, String> = emptyMap()
val LABELS_HR: Map<String, String> = emptyMap()
val LABELS_HU: Map<String, String> = emptyMap()
val LABELS_LT: Map<String, String> = emptyMap()
val LABELS_LV: Map<String, String> = emptyMap()
val LABELS_MT: Map<String, String> = emptyMap()
val LABELS_SK: Map<String, String> = emptyMap()
val LABELS_SL: Map<String, String> = emptyMap()
val LABELS_UK: Map<String, String> = emptyMap()
val LABELS_AR: Map<String, String> = emptyMap()
val LABELS_HE: Map<String, String> = emptyMap()
