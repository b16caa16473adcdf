package com.eltatec.app.data.i18n

/** Ukrainian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_UK_EXTRA: Map<String, String> = emptyMap()
