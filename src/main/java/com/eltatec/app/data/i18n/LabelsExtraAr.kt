package com.eltatec.app.data.i18n

/** Arabic labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_AR_EXTRA: Map<String, String> = emptyMap()
