package com.eltatec.app.data

/** A build the backend offers (`check_update.php`): its version, where to download it, its size and publication time. */
data class UpdateInfo(
    val version: String,
    val downloadUrl: String,
    val sizeBytes: Long,
    val publishedAt: Long,
)
