package com.eltatec.app.ui.screens

import androidx.compose.foundation.lazy.grid.GridItemSpan as f91
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope as qq1

// Span lambda: maps an index to the span of its item
class BrandStepItemsSpan(
    private val span: (Any?, Any?) -> Any?,
    private val items: List<Any>
) : (Any?, Any?) -> Any? {
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a qq1 and p2 a Number; the packed Long is rewrapped in f91.
        val packedSpan = invoke(p1 as qq1, (p2 as Number).toInt())
        return f91(packedSpan.toInt())
    }

    // Returns the span in its packed form
    operator fun invoke(p1: qq1, p2: Int): Long = (span.invoke(p1, items[p2]) as f91).currentLineSpan.toLong()
}
