package com.eltatec.app.data.i18n

/** Hungarian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_HU_EXTRA: Map<String, String> = emptyMap()
