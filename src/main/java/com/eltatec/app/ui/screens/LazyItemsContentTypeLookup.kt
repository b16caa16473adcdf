/*
 * Maps a list index to the content type of that item.
 */
package com.eltatec.app.ui.screens

class LazyItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
