package com.eltatec.app.data.i18n

/** Greek labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_EL_EXTRA: Map<String, String> = emptyMap()
