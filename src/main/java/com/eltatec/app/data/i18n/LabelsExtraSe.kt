package com.eltatec.app.data.i18n

/** Swedish labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_SE_EXTRA: Map<String, String> = emptyMap()
