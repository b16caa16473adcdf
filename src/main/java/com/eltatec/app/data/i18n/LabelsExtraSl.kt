package com.eltatec.app.data.i18n

/** Slovenian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_SL_EXTRA: Map<String, String> = emptyMap()
