package com.eltatec.app.data.i18n

/** Slovak labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_SK_EXTRA: Map<String, String> = emptyMap()
