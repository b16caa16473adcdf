package com.eltatec.app.data.i18n

/** Croatian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_HR_EXTRA: Map<String, String> = emptyMap()
