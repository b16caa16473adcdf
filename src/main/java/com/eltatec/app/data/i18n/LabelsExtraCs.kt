package com.eltatec.app.data.i18n

/** Czech labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_CS_EXTRA: Map<String, String> = emptyMap()
