package com.eltatec.app.data.i18n

/** Norwegian labels beyond the base table. There are none yet, so label() falls back to English. */
val LABELS_NO_EXTRA: Map<String, String> = emptyMap()
