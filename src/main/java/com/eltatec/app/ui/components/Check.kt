/*
 * Holds one labelled check with its status and a detail text that defaults to empty.
 */
package com.eltatec.app.ui.components

internal data class Check(val label: String, val status: CheckStatus, val detail: String = "")
