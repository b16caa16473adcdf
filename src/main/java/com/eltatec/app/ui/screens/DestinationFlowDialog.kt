/*
 * Lets the user pick a destination in a full-screen dialog, then starts navigation to it. A step
 * value chooses which view is drawn. Address search, voice input, a contact's address, a map point
 * and saved rows all pass through choose(), which opens the confirm step. Confirming calls
 * startNavigation, which stores the point in AppSettings and, if there is a position fix, asks
 * OsrmRouter for a route from that fix. Saved destinations are read from AppSettings again each
 * time a local counter is bumped after a rename, delete or favourite toggle. Fixed pieces from
 * DestinationFlowDialogComposables are drawn through Piece with the current composer.
 */
package com.eltatec.app.ui.screens

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.ContactsAddressBook
import com.eltatec.app.data.NominatimGeocoder
import com.eltatec.app.data.OsrmRouter
import com.eltatec.app.data.Telemetry
import com.eltatec.app.ui.theme.accent
import com.eltatec.app.ui.theme.bgDark
import com.eltatec.app.ui.theme.textMuted
import com.eltatec.app.ui.theme.textPrimary
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.osmdroid.config.Configuration
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import unnamed.Bridged
import unnamed.ComposerImpl
import unnamed.UiComposer
import unnamed.VectorIcon

/**
 * Sets ([lat], [lon]) as the active destination, keeps it among the recent destinations and asks
 * the route to it from the last fix. Without a fix yet, the destination is set and no route is
 * asked. Returns the route request.
 */
fun startNavigation(lat: Double, lon: Double, label: String): Job? {
    // Both writes happen before the fix check, so a destination chosen before any fix is still
    // active and listed among the recent destinations.
    AppSettings.setActiveDestination(lat, lon, label)
    AppSettings.addRecentDestination(lat, lon, label)
    val here = Telemetry.latestFix.value ?: return null
    // The route starts at the last fix, not at the place the destination was picked from, and uses
    // the vehicle type from settings.
    return OsrmRouter.start(here.lat, here.lon, lat, lon, AppSettings.vehicleType)
}

/**
 * Holds the point that waits on the confirm step. The label is what startNavigation stores, for
 * example a search match's display name or a contact's name rather than its address.
 */
private class Chosen(val lat: Double, val lon: Double, val label: String)

/**
 * "Navigate to…": choose a destination (an address searched with Nominatim, a contact's postal
 * address, a point on the map, a favourite or a recent destination), confirm it, and the route
 * starts ([startNavigation]). The fixed pieces come from [DestinationFlowDialogComposables].
 */
@Composable
fun DestinationFlowDialog(onDismiss: () -> Unit) {
    val pieces = DestinationFlowDialogComposables.INSTANCE
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    /**
     * The step chooses the branch of the when below. It is changed only by choose(), search(), the
     * back arrow and the buttons that switch to map, contacts or input.
     */
    var step by remember { mutableStateOf(Step.INPUT) }
    var query by remember { mutableStateOf("") }
    /**
     * Results are kept while the confirm step is shown, so the back arrow can return to the list.
     * Each new search replaces them, even with an empty list.
     */
    var results by remember { mutableStateOf(emptyList<NominatimGeocoder.Match>()) }
    var chosen by remember { mutableStateOf<Chosen?>(null) }
    /**
     * While renaming or deleting is non-null, its AlertDialog is shown; setting it back to null
     * closes that dialog.
     */
    var renaming by remember { mutableStateOf<AppSettings.RecentDestination?>(null) }
    var deleting by remember { mutableStateOf<AppSettings.RecentDestination?>(null) }
    // Bumped after each change of the saved destinations, which AppSettings does not publish.
    var saved by remember { mutableIntStateOf(0) }
    /**
     * The list is read again only when saved changes. For example, a delete moves saved from 0 to
     * 1, so the next composition fetches the shortened list.
     */
    val recents = remember(saved) { AppSettings.recentDestinations }

    /**
     * Every way of choosing a destination ends here: the point is stored and the confirm step
     * opens.
     */
    fun choose(lat: Double, lon: Double, label: String) {
        chosen = Chosen(lat, lon, label)
        step = Step.CONFIRM
    }
    fun search(text: String) {
        // Blank text starts no request and leaves the step unchanged. Otherwise the results step
        // opens when the search returns, even if it found nothing.
        if (text.isBlank()) return
        scope.launch {
            // The country hint is taken from Telemetry's last known country.
            results = NominatimGeocoder.search(context, text, countryHint = Telemetry.lastCountryIso())
            step = Step.RESULTS
        }
    }
    /**
     * Only the recogniser's first candidate is used: it fills the field and is searched at once. A
     * result without data, for example after a cancel, changes nothing.
     */
    val voice = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()?.let {
            query = it
            search(it)
        }
    }
    /**
     * The permission is checked once, when the dialog is first composed. After that, only the
     * request callback below updates it.
     */
    var contactsAllowed by remember {
        mutableStateOf(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED)
    }
    val contactsPermission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { contactsAllowed = it }

    /**
     * With the platform default width turned off, the Surface can fill the whole screen instead of
     * the usual dialog width.
     */
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(Modifier.fillMaxSize(), color = bgDark, contentColor = textPrimary) {
            Column(Modifier.padding(16.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    if (step != Step.INPUT) {
                        // From confirm, back goes to the results list whenever results is
                        // non-empty, even if the point came from the map or a contact. From any
                        // other step it goes to input.
                        IconButton(onClick = { step = if (step == Step.CONFIRM && results.isNotEmpty()) Step.RESULTS else Step.INPUT }) {
                            Piece(pieces.backIcon)
                        }
                    }
                    Text(AppSettings.label("nav_to_drawer_title"), Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                    IconButton(onClick = onDismiss) { Piece(pieces.closeIcon) }
                }
                when (step) {
                    Step.INPUT -> {
                        OutlinedTextField(
                            value = query,
                            onValueChange = { query = it },
                            modifier = Modifier.fillMaxWidth(),
                            label = { Piece(pieces.addressLabel) },
                            trailingIcon = if (query.isEmpty()) null else {
                                { IconButton(onClick = { query = "" }) { Piece(pieces.placeholderIcon) } }
                            },
                            singleLine = true,
                        )
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Button(onClick = { search(query) }, Modifier.weight(1f)) { Piece(this, pieces.searchButton) }
                            IconButton(onClick = {
                                runCatching {
                                    voice.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
                                }
                            }) { Piece(pieces.voiceButton) }
                            IconButton(onClick = { step = Step.MAP_PICK }) { Piece(pieces.mapButton) }
                            IconButton(onClick = { step = Step.CONTACTS }) {
                                Icon(Icons.Filled.Contacts, AppSettings.labelOrBlank("nav_to_contacts").ifBlank { "Contacts" }, tint = accent)
                            }
                        }
                        LazyColumn {
                            // Favourites and plain recent destinations are split from the same
                            // list, with favourites listed first. Each header is shown only when
                            // its group is non-empty.
                            val favourites = recents.filter { it.isFavorite }
                            if (favourites.isNotEmpty()) item { Column { Piece(this, pieces.favoritesHeader) } }
                            items(favourites) { fav ->
                                SavedRow(fav, { choose(fav.lat, fav.lon, fav.label) }) {
                                    IconButton(onClick = { renaming = fav }) { Piece(pieces.renameAction) }
                                    IconButton(onClick = { deleting = fav }) { Piece(pieces.deleteIcon) }
                                }
                            }
                            val recent = recents.filter { !it.isFavorite }
                            if (recent.isNotEmpty()) item { Column { Piece(this, pieces.recentHeader) } }
                            items(recent) { r ->
                                SavedRow(r, { choose(r.lat, r.lon, r.label) }) {
                                    // Toggling a favourite bumps saved, so on the next read the
                                    // row appears in the favourites group.
                                    IconButton(onClick = { AppSettings.toggleFavoriteDestination(r.lat, r.lon); saved++ }) {
                                        Icon(Icons.Filled.FavoriteBorder, AppSettings.labelOrBlank("nav_to_favorites"), tint = textMuted)
                                    }
                                    IconButton(onClick = { deleting = r }) { Piece(pieces.deleteIcon) }
                                }
                            }
                        }
                    }
                    // Tapping a match moves to confirm, with the match's display name as the
                    // label.
                    Step.RESULTS -> LazyColumn {
                        items(results) { m ->
                            Text(m.displayName, Modifier.fillMaxWidth().clickable { choose(m.lat, m.lon, m.displayName) }.padding(vertical = 12.dp))
                        }
                    }
                    Step.CONFIRM -> chosen?.let { c ->
                        Text(c.label, Modifier.padding(vertical = 16.dp), fontWeight = FontWeight.SemiBold)
                        // Locale.US keeps a decimal point whatever the device locale, with five
                        // decimals, for example "46.60000, 2.40000".
                        Text("%.5f, %.5f".format(java.util.Locale.US, c.lat, c.lon), color = textMuted)
                        Row {
                            TextButton(onClick = { step = Step.INPUT }) { Piece(this, pieces.cancelButton) }
                            // The Job returned by startNavigation is not kept; the dialog closes
                            // at once while the route request runs on in its own job.
                            TextButton(onClick = { startNavigation(c.lat, c.lon, c.label); onDismiss() }) { Piece(this, pieces.okButton) }
                        }
                    }
                    // Until READ_CONTACTS is granted, only the grant button is shown. The
                    // permission callback sets contactsAllowed, and the list appears on the next
                    // composition.
                    Step.CONTACTS -> if (!contactsAllowed) {
                        TextButton(onClick = { contactsPermission.launch(Manifest.permission.READ_CONTACTS) }) { Piece(this, pieces.grantAccess) }
                    } else {
                        // The contacts are read when this branch enters composition and are kept
                        // while it stays there; leaving the step and coming back reads them again.
                        val contacts = remember { ContactsAddressBook.listContactsWithAddress(context) }
                        LazyColumn {
                            items(contacts) { c ->
                                Column(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable {
                                    scope.launch {
                                        // Only the first geocoding match is used, and the
                                        // contact's name becomes the label. If the address gives
                                        // no match, the tap does nothing.
                                        NominatimGeocoder.search(context, c.rawAddress, 1).firstOrNull()
                                            ?.let { choose(it.lat, it.lon, c.displayName) }
                                    }
                                }) {
                                    Text("${c.displayName} · ${c.typeLabel}")
                                    Text(c.rawAddress, color = textMuted)
                                }
                            }
                        }
                    }
                    // The picked point is named by reverse geocoding. When that gives no name, the
                    // label falls back to the coordinates with five decimals.
                    Step.MAP_PICK -> MapPick(pieces) { lat, lon ->
                        scope.launch { choose(lat, lon, NominatimGeocoder.reverse(lat, lon) ?: "%.5f, %.5f".format(java.util.Locale.US, lat, lon)) }
                    }
                }
            }
        }
    }
    /**
     * remember(fav) resets the edited name to the entry's current label each time a different
     * entry is being renamed.
     */
    renaming?.let { fav ->
        var name by remember(fav) { mutableStateOf(fav.label) }
        AlertDialog(
            onDismissRequest = { renaming = null },
            confirmButton = {
                TextButton(onClick = { AppSettings.renameRecentDestination(fav.lat, fav.lon, name); renaming = null; saved++ }) {
                    Piece(this, pieces.okButton)
                }
            },
            dismissButton = { TextButton(onClick = { renaming = null }) { Piece(this, pieces.cancelButton) } },
            title = { Piece(pieces.renameFavoriteTitle) },
            text = { OutlinedTextField(name, { name = it }, label = { Piece(pieces.customNameLabel) }, singleLine = true) },
        )
    }
    /**
     * The entry is removed by its latitude and longitude, then saved is bumped so the lists drop
     * the row.
     */
    deleting?.let { d ->
        AlertDialog(
            onDismissRequest = { deleting = null },
            confirmButton = {
                TextButton(onClick = { AppSettings.removeRecentDestination(d.lat, d.lon); deleting = null; saved++ }) {
                    Piece(this, pieces.deleteButton)
                }
            },
            dismissButton = { TextButton(onClick = { deleting = null }) { Piece(this, pieces.cancelAnnuler) } },
            title = { Piece(pieces.deleteTitle) },
            text = { Text(d.label) },
        )
    }
}

/** A favourite or recent destination: its label (tap to choose it) and its actions. */
@Composable
private fun SavedRow(dest: AppSettings.RecentDestination, onChoose: () -> Unit, actions: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The heart marks favourites only; a plain recent row starts with its label.
        if (dest.isFavorite) Icon(Icons.Filled.Favorite, null, Modifier.size(16.dp), tint = accent)
        Text(dest.label, Modifier.weight(1f).clickable(onClick = onChoose).padding(8.dp))
        actions()
    }
}

/** The map to pick a point: its centre is the destination once validated. */
@Composable
private fun MapPick(pieces: DestinationFlowDialogComposables, onPicked: (Double, Double) -> Unit) {
    val context = LocalContext.current
    // The view is created once and kept while MapPick stays composed. osmdroid's user agent is set
    // to the package name before the MapView is built.
    val map = remember {
        Configuration.getInstance().userAgentValue = context.packageName
        val here = Telemetry.latestFix.value
        MapView(context).apply {
            setMultiTouchControls(true)
            // With a fix, the map opens at zoom 15 centred on it; without one, at zoom 6 around
            // 46.6, 2.4.
            controller.setZoom(if (here != null) 15.0 else 6.0)
            controller.setCenter(if (here != null) GeoPoint(here.lat, here.lon) else GeoPoint(46.6, 2.4))
        }
    }
    // The object that MapViewDisposable returns runs for this map when MapPick leaves composition.
    DisposableEffect(map) { MapViewDisposable(map) }
    Column {
        // The factory returns the remembered view, so recomposition reuses the same MapView with
        // its zoom and position.
        Box(Modifier.fillMaxWidth().weight(1f)) { AndroidView(factory = { map }, modifier = Modifier.fillMaxSize()) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { map.controller.zoomOut() }) { Piece(pieces.minusIcon) }
            IconButton(onClick = { map.controller.zoomIn() }) { Piece(pieces.plusIcon) }
            Spacer(Modifier.weight(1f))
            // The picked point is the current map centre, not a tapped point.
            Button(onClick = { map.mapCenter.let { onPicked(it.latitude, it.longitude) } }) { Piece(this, pieces.validateButton) }
        }
    }
}

/** One of the holder's fixed pieces: a composable lambda of the decompiled code. */
@Composable
private fun Piece(piece: Any) {
    (piece as (Any?, Any?) -> Any?).invoke(currentComposer, 0)
}

/** One of the holder's fixed pieces that runs in a Row's or Column's scope. */
@Composable
private fun Piece(scope: Any, piece: Any) {
    (piece as (Any?, Any?, Any?) -> Any?).invoke(scope, currentComposer, 0)
}

/** A section title of the destination lists: its icon and title in the given colour. */
@Composable
private fun SectionHeader(icon: ImageVector, title: String, color: Color) {
    Row(Modifier.padding(bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(icon, null, Modifier.size(18.dp), tint = color)
        Spacer(Modifier.width(8.dp))
        Text(title, color = color, fontWeight = FontWeight.SemiBold)
    }
    // This 2 dp gap comes after the Row, so it adds space below the header in the caller's layout.
    Spacer(Modifier.height(2.dp))
}

/** [SectionHeader] as the holder calls it, with the stand-in types of the decompiled code. */
@JvmName("_access\$SectionHeader_XO_JAsU")
fun sectionHeaderFromHolder(icon: VectorIcon, title: String, color: Long, composer: UiComposer, changed: Int) {
    // The icon is unwrapped back to an ImageVector, and the Long colour is used as the packed
    // value of Color(ULong). The lambda is then called with the wrapped composer's real composer
    // and the caller's changed flags.
    val header: @Composable () -> Unit = { SectionHeader(Bridged.unwrap(icon) as ImageVector, title, Color(color.toULong())) }
    @Suppress("UNCHECKED_CAST")
    (header as (androidx.compose.runtime.Composer, Int) -> Unit).invoke((composer as ComposerImpl).real, changed)
}
