package com.eltatec.app.ui.screens

// Converts the cache size in bytes to whole mebibytes.
fun cacheSizeInMb(onCacheSize: () -> Long): Long {
    // Integer division truncates: 1,572,864 bytes gives 1, under 1,048,576 gives 0.
    return onCacheSize().let { it / (1024L * 1024L) }
}
