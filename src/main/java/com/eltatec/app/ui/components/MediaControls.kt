/*
 * Shows the active media session's title and artist in a dark rounded toolbar, with previous,
 * play-pause and next buttons that call MediaPlaybackController. The controller is attached when
 * the toolbar enters composition, and its state flow drives every redraw: availability decides
 * whether anything is drawn, canControl whether buttons appear, and isPlaying which icon the
 * middle button shows.
 */
package com.eltatec.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.media.MediaPlaybackController
import com.eltatec.app.ui.theme.cardDark
import com.eltatec.app.ui.theme.textPrimary

/**
 * The dashboard's media toolbar (AppSettings.mediaPlayerEnabled): what the active media session
 * plays, and previous / play-pause / next sent to it. Shown while a session is available; it needs
 * the notification access of MediaNotificationListener.
 */
@Composable
fun MediaControls(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // Keyed on Unit, so attach runs once each time the toolbar enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { MediaPlaybackController.attach(context) }
    val media by MediaPlaybackController.state.collectAsState()
    // Returning before the Row means an unavailable session leaves no empty bar and takes no
    // space.
    if (!media.isAvailable) return
    Row(modifier.background(cardDark, RoundedCornerShape(16.dp)).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A missing title or artist is dropped rather than shown as null; with both missing the
        // text is empty.
        Text(listOfNotNull(media.title, media.artist).joinToString(" — "), color = textPrimary, maxLines = 1)
        if (media.canControl) {
            MediaButton(Icons.Filled.SkipPrevious, "media_previous", "Précédent", MediaPlaybackController::skipPrevious)
            // Play and pause share one action, togglePlayPause; only the icon and its label follow
            // isPlaying.
            if (media.isPlaying) MediaButton(Icons.Filled.Pause, "media_pause", "Pause", MediaPlaybackController::togglePlayPause)
            else MediaButton(Icons.Filled.PlayArrow, "media_play", "Lecture", MediaPlaybackController::togglePlayPause)
            MediaButton(Icons.Filled.SkipNext, "media_next", "Suivant", MediaPlaybackController::skipNext)
        }
    }
}

@Composable
private fun MediaButton(icon: ImageVector, key: String, fallback: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The description is the label for key, or fallback when that label is blank.
        Icon(icon, AppSettings.labelOrBlank(key).ifBlank { fallback }, tint = textPrimary)
    }
}
