package com.eltatec.app.data.i18n

/** Occitan labels beyond the base table. There are none yet, so label() falls back to French, then English. */
val LABELS_OC_EXTRA: Map<String, String> = emptyMap()
