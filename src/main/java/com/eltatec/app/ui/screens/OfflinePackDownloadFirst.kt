package com.eltatec.app.ui.screens

import com.eltatec.app.data.OfflineRegion

/**
 * Top-level private scope allows this same name elsewhere in the package.
 */
private suspend fun downloadOfflinePack(cdnCtx: android.content.Context, offlineRegion: OfflineRegion) {
    com.eltatec.app.data.OfflinePackCdn.downloadPack(cdnCtx, offlineRegion)
}
