/*
 * Key function that returns null for any item passed in.
 */
package com.eltatec.app.ui.screens

object LazyItemsKeyDefault : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
