package com.eltatec.app.ui.screens


// Key lambda: maps an index to the key of its item
class BrandStepItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any>
) : (Any?) -> Any? {
    operator fun invoke(p1: Int): Any? = key.invoke(items[p1])

    /**
     * p1 must be a Number; an index outside items throws.
     */
    override operator fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())
}
