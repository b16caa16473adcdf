package com.eltatec.app.ui.screens

import unnamed.u31

// Default content type: null for every item
object BrandStepItemsNoContentType : u31 {
    /**
     * Ignores its argument, so every item gets the same null type.
     */
    override operator fun invoke(p1: Any?): Nothing? = null
}
