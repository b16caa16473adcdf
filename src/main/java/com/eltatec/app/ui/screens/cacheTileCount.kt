/*
 * Returns the tile count from the given callback, passing it through unchanged.
 */
package com.eltatec.app.ui.screens

fun cacheTileCount(onCacheTileCount: () -> Int): Int {
    return onCacheTileCount()
}
