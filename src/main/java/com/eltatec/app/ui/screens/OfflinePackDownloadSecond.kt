/*
 * Suspending wrapper that hands the region's pack download to OfflinePackCdn with the given
 * Context.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.OfflineRegion

internal suspend fun downloadOfflinePack(cdnCtx: android.content.Context, offlineRegion: OfflineRegion) {
    com.eltatec.app.data.OfflinePackCdn.downloadPack(cdnCtx, offlineRegion)
}
