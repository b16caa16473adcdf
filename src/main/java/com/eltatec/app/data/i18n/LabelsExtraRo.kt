package com.eltatec.app.data.i18n

/** Romanian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_RO_EXTRA: Map<String, String> = emptyMap()
