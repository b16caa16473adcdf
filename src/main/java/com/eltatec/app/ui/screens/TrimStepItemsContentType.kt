package com.eltatec.app.ui.screens


// Content type lambda: maps an index to the content type of its item
class TrimStepItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any>
) : (Any?) -> Any? {
    operator fun invoke(p1: Int): Any? = contentType.invoke(items[p1])

    /**
     * p1 must be a Number; an index outside items throws IndexOutOfBoundsException.
     */
    override operator fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
}
