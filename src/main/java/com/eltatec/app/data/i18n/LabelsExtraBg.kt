package com.eltatec.app.data.i18n

/** Bulgarian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_BG_EXTRA: Map<String, String> = emptyMap()
