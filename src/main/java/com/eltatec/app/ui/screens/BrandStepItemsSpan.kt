package com.eltatec.app.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Span lambda: maps an index to the span of its item
class BrandStepItemsSpan(
    private val span: (Any?, Any?) -> Any?,
    private val items: List<Any>
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a LazyGridItemSpanScope and p2 a Number; the packed Long is rewrapped in GridItemSpan.
        val packedSpan = invoke(p1 as LazyGridItemSpanScope, (p2 as Number).toInt())
        return GridItemSpan(packedSpan.toInt())
    }

    // Returns the span in its packed form
    operator fun invoke(p1: LazyGridItemSpanScope, p2: Int): Long = (span.invoke(p1, items[p2]) as GridItemSpan).currentLineSpan.toLong()
}
