package com.eltatec.app.service

import android.service.notification.NotificationListenerService
import com.eltatec.app.data.media.MediaPlaybackController

/**
 * The notification listener whose access lets [MediaPlaybackController] see the other apps' media
 * sessions; once the system binds it (access granted), the controller attaches.
 */
class MediaNotificationListener : NotificationListenerService() {

    override fun onListenerConnected() {
        MediaPlaybackController.attach(this)
    }

    override fun onListenerDisconnected() {
        MediaPlaybackController.detach()
    }
}
