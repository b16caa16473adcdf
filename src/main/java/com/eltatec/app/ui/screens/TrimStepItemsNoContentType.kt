package com.eltatec.app.ui.screens


// Default content type: null for every item
object TrimStepItemsNoContentType : (Any?) -> Any? {
    /**
     * Ignores its argument, so every item gets the same null type.
     */
    override operator fun invoke(p1: Any?): Nothing? = null
}
