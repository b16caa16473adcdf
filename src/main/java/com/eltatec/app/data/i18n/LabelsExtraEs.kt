package com.eltatec.app.data.i18n

/** Spanish labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_ES_EXTRA: Map<String, String> = emptyMap()
