package com.eltatec.app.data.i18n

/** Dutch labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_NL_EXTRA: Map<String, String> = emptyMap()
