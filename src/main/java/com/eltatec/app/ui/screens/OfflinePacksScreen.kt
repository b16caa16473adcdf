/*
 * Renders the offline-packs screen and hands every user action to OfflinePackManager or
 * OfflinePackCdn, keeping only view state locally. OfflinePacksScreen collects the manager's
 * download state and pack map and the CDN's fast-path state, and fetches the CDN manifest once. It
 * then lays out a storage total, the Wi-Fi-only switch, the around-me card and two region lists.
 * AroundMeCard and RegionCard turn that shared state into per-card flags, and ActionRow and
 * FastDownloadRow use those flags to pick which controls to draw. Taps end in the small
 * side-effect functions at the bottom, which start, cancel or forget packs, or set the region id
 * whose confirmation dialog is shown.
 */
package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.MyLocation
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.OfflinePackCdn
import com.eltatec.app.data.OfflinePackManager
import com.eltatec.app.data.OfflineRegion
import com.eltatec.app.data.OfflineRegionCatalog
import com.eltatec.app.ui.theme.Accent
import com.eltatec.app.ui.theme.BgDark
import com.eltatec.app.ui.theme.CardDark
import com.eltatec.app.ui.theme.TextMuted
import com.eltatec.app.ui.theme.TextPrimary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Downloads-manager for the offline-pack flow.
 *
 * Sections :
 *  1. "Around me" - a pack centred on the current GPS fix, with a
 *     25 / 50 / 100 km radius choice.
 *  2. French regions (ids prefixed `fr_`).
 *  3. Every other region of the catalog.
 *
 * Each region card offers the tile-by-tile download and, when the CDN
 * manifest lists the region, a fast pre-built pack download. A Wi-Fi-only
 * toggle gates downloads on mobile data.
 *
 * Every action goes through [OfflinePackManager] and the UI re-renders via
 * [OfflinePackManager.state] / [OfflinePackManager.packs].
 */
@Suppress("FunctionName")
@Composable
fun OfflinePacksScreen(
    manager: OfflinePackManager,
    currentFixLat: Double?,
    currentFixLon: Double?,
    onClose: () -> Unit,
) {
    // System back closes the screen through the same onClose the header arrow uses, so both exits
    // behave alike.
    BackHandler(onBack = onClose)
    // Both flows are collected once here and passed down, so every card reads the same snapshot.
    // Only the card whose region id matches the running or waiting state shows progress.
    val state by manager.state.collectAsState()
    val packs by manager.packs.collectAsState()
    // Radius for the around-me pack, starting at 50 km. It lives only while this screen is
    // composed and is read when the download button is tapped.
    var aroundMeRadiusKm by remember { mutableIntStateOf(50) }
    // Non-null while the forget dialog is open. It holds either a catalog region id or around_me,
    // and the dialog passes that exact id to manager.forget.
    var selectedRegionId by remember { mutableStateOf<String?>(null) }
    // Fast-path state feed (download / verify / extract progress per
    // region). Consumed by the per-region download rows.
    val fastState by OfflinePackCdn.state.collectAsState()
    // Region ids the CDN manifest carries a ready-made pack for.
    var cdnAvailable by remember { mutableStateOf<Set<String>>(emptySet()) }
    // Fast downloads run in this composition-bound scope, so Compose cancels them if the screen
    // leaves composition. ctx is captured for the same calls.
    val scope = rememberCoroutineScope()
    val ctx = LocalContext.current

    // Keyed on Unit, the fetch runs once each time the screen enters composition. A null manifest
    // leaves cdnAvailable empty, so no card offers the fast pack.
    LaunchedEffect(Unit) {
        // Fetch the manifest once on entry so the per-region cards know
        // which regions have a fast pack.
        val m = OfflinePackCdn.fetchManifest()
        if (m != null) {
            cdnAvailable = m.keys
        }
    }

    // Recomputed only when the number of packs or the download state changes. The total therefore
    // updates after a download ends or a pack is forgotten, without asking the manager on every
    // recomposition.
    val totalBytes = remember(packs.size, state) { manager.totalPinnedBytes() }

    // A single vertical scroll holds every section, so the long region lists scroll together with
    // the header. The forget dialog is declared outside this Column.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(BgDark)
            .statusBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        // Header — close button + title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp, bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onClose) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = TextPrimary)
            }
            Text(
                text = AppSettings.label("offline_packs_title"),
                color = TextPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Text(
            text = AppSettings.label("offline_packs_subtitle"),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp),
            color = TextMuted,
            fontSize = 13.sp,
        )
        // The storage summary stays hidden while the pinned total is zero.
        if (totalBytes > 0) {
            Spacer(Modifier.height(8.dp))
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                color = Accent.copy(alpha = 0.12f),
            ) {
                OfflinePacksScreenTotal(totalBytes)
            }
        }

        Spacer(Modifier.height(12.dp))
        // Local copy of the stored setting, read when first composed. The onChange below updates
        // both the copy and AppSettings, so the switch redraws at once and the stored value
        // follows.
        var wifiOnly by remember { mutableStateOf(AppSettings.offlineDownloadWifiOnly) }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            color = CardDark,
        ) {
            WifiOnlyToggle(
                wifiOnly = wifiOnly,
                onChange = {
                    wifiOnly = it
                    AppSettings.offlineDownloadWifiOnly = it
                },
            )
        }

        Spacer(Modifier.height(16.dp))
        SectionTitle(AppSettings.label("offline_around_me"))
        // The card gets the raw fix. The download lambda reads the fix and the radius at tap time,
        // and Forget only opens the shared confirmation dialog for around_me rather than deleting
        // directly.
        AroundMeCard(
            fixLat = currentFixLat,
            fixLon = currentFixLon,
            radiusKm = aroundMeRadiusKm,
            onRadiusChange = { aroundMeRadiusKm = it },
            state = state,
            onDownload = { onAroundMeDownload(currentFixLat, currentFixLon, manager, aroundMeRadiusKm) },
            onCancel = { cancelActiveDownload(manager) },
            isPacked = packs.containsKey("around_me"),
            onForget = { selectAroundMe { selectedRegionId = it } },
        )

        Spacer(Modifier.height(28.dp))
        BigSectionTitle(AppSettings.label("offline_regions_fr"))
        Text(
            AppSettings.label("offline_regions_fr_help"),
            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
            color = TextMuted,
            fontSize = 12.sp,
        )

        // The fr_ prefix test and its negation below split the catalog into two disjoint lists, so
        // each region gets exactly one card. Every card gets the same callbacks with only region
        // differing, and packed and CDN status are looked up by region id.
        OfflineRegionCatalog.regions
            .filter { it.id.startsWith("fr_") }
            .forEach { region ->
                RegionCard(
                    region = region,
                    state = state,
                    fastState = fastState,
                    isPacked = packs.containsKey(region.id),
                    vectorAvailable = region.id in cdnAvailable,
                    onDownload = { startRegionDownload(manager, region) },
                    onFastDownload = {
                        // ⚡ Télécharger pack — fetch the pre-built pack
                        // from the CDN instead of the tile-by-tile route.
                        scope.launch { downloadOfflinePack(ctx, region) }
                    },
                    onCancel = { cancelDownload(manager) },
                    onSelect = { selectRegion(region) { selectedRegionId = it } },
                )
                Spacer(Modifier.height(8.dp))
            }

        Spacer(Modifier.height(20.dp))
        BigSectionTitle(AppSettings.label("offline_regions_eu"))
        Text(
            AppSettings.label("offline_regions_eu_help"),
            modifier = Modifier.padding(start = 4.dp, bottom = 8.dp),
            color = TextMuted,
            fontSize = 12.sp,
        )
        OfflineRegionCatalog.regions
            // Symmetric to the France filter : every region that is not
            // prefixed `fr_`.
            .filter { !it.id.startsWith("fr_") }
            .forEach { region ->
                RegionCard(
                    region = region,
                    state = state,
                    fastState = fastState,
                    isPacked = packs.containsKey(region.id),
                    vectorAvailable = region.id in cdnAvailable,
                    onDownload = { startRegionDownload(manager, region) },
                    onFastDownload = {
                        scope.launch { downloadOfflinePack(ctx, region) }
                    },
                    onCancel = { cancelDownload(manager) },
                    onSelect = { selectRegion(region) { selectedRegionId = it } },
                )
                Spacer(Modifier.height(8.dp))
            }
        Spacer(Modifier.height(24.dp))
    }

    // Confirmation before forgetting the selected pack.
    selectedRegionId?.let { rid ->
        AlertDialog(
            onDismissRequest = { deselectRegion { selectedRegionId = it } },
            confirmButton = {
                TextButton(onClick = { forgetPack(manager, rid) { selectedRegionId = it } }) {
                    // Confirm calls manager.forget first and then clears selectedRegionId, which
                    // removes the dialog. Dismissing or pressing Cancel only clears the id.
                    Text(AppSettings.label("offline_forget"))
                }
            },
            dismissButton = {
                TextButton(onClick = { deselectRegion { selectedRegionId = it } }) {
                    Text(AppSettings.label("offline_cancel"))
                }
            },
            title = { Text(AppSettings.label("offline_forget_title")) },
            text = { Text(AppSettings.label("offline_forget_help")) },
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun SectionTitle(text: String) {
    // Small uppercase muted heading, used for the around-me section. BigSectionTitle heads the two
    // region lists.
    Text(
        text = text.uppercase(),
        modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 6.dp),
        color = TextMuted,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

@Suppress("FunctionName")
@Composable
private fun BigSectionTitle(text: String) {
    // Larger heading with a 40 dp by 2 dp accent bar drawn under the text.
    Column(
        modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 4.dp),
    ) {
        Text(text, color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Box(
            modifier = Modifier
                .padding(top = 4.dp)
                .height(2.dp)
                .width(40.dp)
                .background(Accent),
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun AroundMeCard(
    fixLat: Double?,
    fixLon: Double?,
    radiusKm: Int,
    onRadiusChange: (Int) -> Unit,
    state: OfflinePackManager.DownloadState,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    isPacked: Boolean,
    onForget: () -> Unit,
) {
    // A state of any other type makes these casts null, and a null makes the id checks false. The
    // card therefore reacts only when the manager's active region has the id around_me.
    val running = state as? OfflinePackManager.DownloadState.Running
    val waitingForWifi = state as? OfflinePackManager.DownloadState.WaitingForWifi
    val isRunning = running?.region?.id == "around_me"
    val isWaiting = waitingForWifi?.region?.id == "around_me"
    // The around-me region is rebuilt from the fix and radius on each recomposition, so picking a
    // chip changes the stats line at once. It is null whenever either coordinate is missing.
    val current = if (fixLat != null && fixLon != null) {
        OfflineRegionCatalog.aroundMe(fixLat, fixLon, radiusKm)
    } else null
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = CardDark,
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Accent.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.MyLocation, contentDescription = null, tint = Accent)
                }
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        AppSettings.label("offline_around_me"),
                        color = TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Without a latitude, the no-fix label wins. A latitude without a longitude
                    // leaves current null, so a dash is shown.
                    Text(
                        when {
                            fixLat == null -> AppSettings.label("offline_no_fix")
                            current != null -> regionStats(current)
                            else -> "—"
                        },
                        color = TextMuted,
                        fontSize = 12.sp,
                    )
                }
            }
            Spacer(Modifier.height(10.dp))
            // Radius chips appear only when a latitude is known. They are disabled while an
            // around-me pack is stored, so the radius cannot be changed then.
            if (fixLat != null) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    listOf(25, 50, 100).forEach { km ->
                        FilterChip(
                            selected = radiusKm == km,
                            onClick = { onRadiusChange(km) },
                            label = { Text("$km km") },
                            enabled = !isPacked,
                        )
                    }
                }
                Spacer(Modifier.height(10.dp))
            }
            // Progress values are passed only when they belong to this card. canDownload follows
            // the latitude, so the button stays disabled until a fix arrives.
            ActionRow(
                running = if (isRunning) running else null,
                waitingForWifi = if (isWaiting) waitingForWifi else null,
                isPacked = isPacked,
                canDownload = fixLat != null,
                onDownload = onDownload,
                onCancel = onCancel,
                onForget = onForget,
            )
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun RegionCard(
    region: OfflineRegion,
    state: OfflinePackManager.DownloadState,
    fastState: OfflinePackCdn.CdnState = OfflinePackCdn.CdnState.Idle,
    isPacked: Boolean,
    vectorAvailable: Boolean = false,
    onDownload: () -> Unit,
    onFastDownload: () -> Unit = {},
    onCancel: () -> Unit,
    onSelect: () -> Unit,
) {
    // Same matching as AroundMeCard, but against region.id. fastActive is true only while the
    // shared CDN state names this region in a downloading, verifying or extracting step; a failure
    // for this region does not count as active.
    val running = state as? OfflinePackManager.DownloadState.Running
    val waitingForWifi = state as? OfflinePackManager.DownloadState.WaitingForWifi
    val isRunning = running?.region?.id == region.id
    val isWaiting = waitingForWifi?.region?.id == region.id
    val fastDl = fastState as? OfflinePackCdn.CdnState.Downloading
    val fastVer = fastState as? OfflinePackCdn.CdnState.Verifying
    val fastExt = fastState as? OfflinePackCdn.CdnState.Extracting
    val fastFail = fastState as? OfflinePackCdn.CdnState.Failure
    val fastActive = fastDl?.regionId == region.id ||
        fastVer?.regionId == region.id ||
        fastExt?.regionId == region.id
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        color = CardDark,
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                FlagBadge(region)
                Spacer(Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        AppSettings.label(region.labelKey),
                        color = TextPrimary,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        regionStats(region),
                        color = TextMuted,
                        fontSize = 12.sp,
                    )
                }
                // The check mark hides while either download path is working on this region, so an
                // update in progress is not shown as finished.
                if (isPacked && !isRunning && !fastActive) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = Accent,
                    )
                }
            }
            // The fast row is drawn only for regions listed in the manifest that are neither
            // packed nor running a tile download. A failure for this region is still drawn inside
            // it, because failure is not part of fastActive.
            Spacer(Modifier.height(10.dp))

            // ⚡ Télécharger pack — fast path, offered only when the CDN
            // manifest lists the region and it is neither packed nor
            // downloading tile by tile.
            if (vectorAvailable && !isPacked && !isRunning) {
                // downloading is passed whenever fastActive is true, but fastDl is non-null only
                // in the Downloading state. During verifying and extracting, FastDownloadRow
                // therefore gets downloading as null and falls through to the matching branch.
                FastDownloadRow(
                    region = region,
                    downloading = if (fastActive) fastDl else null,
                    verifying = if (fastVer?.regionId == region.id) fastVer else null,
                    extracting = if (fastExt?.regionId == region.id) fastExt else null,
                    failure = if (fastFail?.regionId == region.id) fastFail else null,
                    onDownload = onFastDownload,
                )
                // The tile button below gets canDownload false while the fast path works on this
                // region, so the card cannot start both paths at once. Its Forget action opens the
                // dialog through onSelect.
                Spacer(Modifier.height(8.dp))
            }

            // Per-region tile download (Overpass + raster phases).
            ActionRow(
                running = if (isRunning) running else null,
                waitingForWifi = if (isWaiting) waitingForWifi else null,
                isPacked = isPacked,
                canDownload = !fastActive,
                onDownload = onDownload,
                onCancel = onCancel,
                onForget = onSelect,
            )
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun FastDownloadRow(
    region: OfflineRegion,
    downloading: OfflinePackCdn.CdnState.Downloading?,
    verifying: OfflinePackCdn.CdnState.Verifying?,
    extracting: OfflinePackCdn.CdnState.Extracting?,
    failure: OfflinePackCdn.CdnState.Failure?,
    onDownload: () -> Unit,
) {
    // Branches follow the order of the pipeline: active download, verifying, extracting, and
    // otherwise the idle button with any failure reason. Each label falls back to a built-in
    // French text when labelOrBlank returns blank.
    when {
        downloading != null -> {
            // A zero or unknown total gives an empty bar instead of a division by zero. coerceIn
            // below also caps the bar at full if bytesDone exceeds bytesTotal.
            val frac = when {
                downloading.bytesTotal <= 0L -> 0f
                else -> downloading.bytesDone.toFloat() / downloading.bytesTotal.toFloat()
            }
            // Integer division truncates to whole MiB, so 5,767,168 of 10,485,760 bytes shows as 5
            // / 10 MB.
            val doneMb = downloading.bytesDone / (1024L * 1024L)
            val totalMb = downloading.bytesTotal / (1024L * 1024L)
            Column {
                Text(
                    text = "⚡ ${AppSettings.labelOrBlank("offline_fast_downloading").ifBlank { "Téléchargement rapide" }} : ${doneMb} / ${totalMb} MB",
                    color = Accent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.height(4.dp))
                LinearProgressIndicator(
                    progress = { frac.coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth(),
                    color = Accent,
                    trackColor = TextMuted.copy(alpha = 0.2f),
                )
            }
        }
        verifying != null -> {
            Text(
                text = AppSettings.labelOrBlank("offline_fast_verifying").ifBlank { "Vérification du fichier…" },
                color = Accent,
                fontSize = 12.sp,
            )
        }
        extracting != null -> {
            Text(
                text = AppSettings.labelOrBlank("offline_fast_extracting").ifBlank { "Extraction…" },
                color = Accent,
                fontSize = 12.sp,
            )
        }
        else -> {
            // Idle state, or a failed try under its reason — single full-width CTA; a new try clears the failure.
            if (failure != null) {
                Text(
                    text = "⚠️ ${failure.reason}",
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 11.sp,
                )
            }
            // The order matters: the shared CDN state is reset first, then onDownload launches the
            // new attempt in the screen's scope.
            Button(
                onClick = { OfflinePackCdn.dismissState(); onDownload() },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Accent),
            ) {
                Text(AppSettings.labelOrBlank("offline_fast_download").ifBlank { "⚡ Télécharger pack" })
            }
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun FlagBadge(region: OfflineRegion) {
    // Drawable flag when the catalog carries one, else the emoji glyph,
    // else an empty slot of the same size.
    val flagRes = region.flagDrawableRes
    // Zero is never a valid Android resource id, so it marks a region without a drawable. The
    // emoji Text is sized by its font, not by the 36 by 24 dp box.
    if (flagRes != 0) {
        Image(
            painter = painterResource(flagRes),
            contentDescription = null,
            modifier = Modifier
                .size(width = 36.dp, height = 24.dp)
                .clip(RoundedCornerShape(3.dp)),
        )
    } else if (region.flagEmoji.isNotEmpty()) {
        Text(text = region.flagEmoji, fontSize = 28.sp)
    } else {
        Box(modifier = Modifier.size(width = 36.dp, height = 24.dp))
    }
}

@Suppress("FunctionName")
@Composable
private fun WifiOnlyToggle(wifiOnly: Boolean, onChange: (Boolean) -> Unit) {
    // Stateless: the switch shows wifiOnly and reports changes through onChange, leaving storage
    // to the caller. The off position is drawn with the error colour and the mobile-data help
    // text.
    Row(
        modifier = Modifier.padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            if (wifiOnly) Icons.Filled.Wifi else Icons.Filled.WifiOff,
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            tint = if (wifiOnly) Accent else MaterialTheme.colorScheme.error,
        )
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                AppSettings.label("offline_wifi_only"),
                color = TextPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                AppSettings.label(
                    if (wifiOnly) "offline_wifi_only_help"
                    else "offline_mobile_data_help",
                ),
                color = TextMuted,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
        Spacer(Modifier.width(10.dp))
        Switch(
            checked = wifiOnly,
            onCheckedChange = onChange,
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = Accent,
            ),
        )
    }
}

@Suppress("FunctionName")
@Composable
private fun ActionRow(
    running: OfflinePackManager.DownloadState.Running?,
    waitingForWifi: OfflinePackManager.DownloadState.WaitingForWifi? = null,
    isPacked: Boolean,
    canDownload: Boolean,
    onDownload: () -> Unit,
    onCancel: () -> Unit,
    onForget: () -> Unit,
) {
    // waitingForWifi is checked before running, so a queued pack shows the Wi-Fi warning even if a
    // running value were also passed. When both are null, the idle buttons appear.
    when {
        // Wi-Fi wait-state — show the progress so the user knows the
        // queued pack is not stuck.
        waitingForWifi != null -> {
            // A zero total gives an empty bar rather than a division by zero. For example, done
            // 120 of total 480 gives 0.25.
            val frac = if (waitingForWifi.total > 0) {
                waitingForWifi.done.toFloat() / waitingForWifi.total
            } else 0f
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    Icons.Filled.WifiOff,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = MaterialTheme.colorScheme.error,
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    AppSettings.label("offline_waiting_for_wifi"),
                    color = MaterialTheme.colorScheme.error,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Spacer(Modifier.height(6.dp))
            LinearProgressIndicator(
                progress = { frac },
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.error,
                trackColor = TextMuted.copy(alpha = 0.2f),
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${waitingForWifi.done} / ${waitingForWifi.total}",
                    color = TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onCancel) { Text(AppSettings.label("offline_cancel")) }
            }
        }
        running != null -> {
            // Same guard as the wait state. A total of 0 draws an empty bar whatever done is.
            val frac = if (running.total > 0) {
                running.done.toFloat() / running.total.toFloat()
            } else 0f
            // This when is used as a value and has no else branch, so every Phase constant needs
            // its own label here or the code does not compile.
            val phaseLabel = when (running.phase) {
                OfflinePackManager.Phase.OVERPASS -> AppSettings.label("offline_phase_overpass")
                OfflinePackManager.Phase.RASTER -> AppSettings.label("offline_phase_raster")
            }
            Text(
                phaseLabel,
                modifier = Modifier.padding(bottom = 4.dp),
                color = Accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            )
            LinearProgressIndicator(
                progress = { frac },
                modifier = Modifier.fillMaxWidth(),
                color = Accent,
                trackColor = TextMuted.copy(alpha = 0.2f),
            )
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${running.done} / ${running.total}",
                    color = TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                // The suffix appears only when something was skipped or failed. In that case the
                // skipped count is always shown, and the failed part only when it is above zero,
                // so skipped 3 and failed 0 reads as the skipped label followed by 3.
                if (running.skipped > 0 || running.failed > 0) {
                    Text(
                        "  · ${AppSettings.label("offline_skipped")} ${running.skipped}" +
                            if (running.failed > 0) "  · ${AppSettings.label("offline_failed")} ${running.failed}" else "",
                        color = TextMuted,
                        fontSize = 11.sp,
                    )
                }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onCancel) { Text(AppSettings.label("offline_cancel")) }
            }
        }
        else -> {
            // Idle state — primary CTA depends on whether the pack is
            // already on the device.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A stored pack gets Forget plus a dimmer Update button that reruns onDownload.
                // Otherwise a single Download button sits at the right. canDownload disables
                // either button.
                if (isPacked) {
                    TextButton(onClick = onForget) { Text(AppSettings.label("offline_forget")) }
                    Spacer(Modifier.weight(1f))
                    Button(
                        onClick = onDownload,
                        enabled = canDownload,
                        colors = ButtonDefaults.buttonColors(containerColor = Accent.copy(alpha = 0.4f)),
                    ) {
                        Text(AppSettings.label("offline_update"))
                    }
                } else {
                    Spacer(Modifier.weight(1f))
                    Button(
                        onClick = onDownload,
                        enabled = canDownload,
                        colors = ButtonDefaults.buttonColors(containerColor = Accent, contentColor = BgDark),
                    ) {
                        Text(AppSettings.label("offline_download"))
                    }
                }
            }
        }
    }
}

@Suppress("FunctionName")
@Composable
private fun OfflinePacksScreenTotal(totalBytes: Long) {
    // Adding half a MiB before the integer division rounds to the nearest MiB. For example,
    // 1,572,864 bytes becomes 2 and 1,000,000 bytes becomes 1.
    val mb = (totalBytes + 512L * 1024L) / (1024L * 1024L)
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            Icons.Filled.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Accent,
        )
        Spacer(Modifier.width(10.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "${AppSettings.label("offline_packs_total")} : $mb " +
                    AppSettings.label("offline_megabytes"),
                color = TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                AppSettings.label("offline_packs_separate_storage_help"),
                color = TextMuted,
                fontSize = 11.sp,
                lineHeight = 14.sp,
            )
        }
    }
}

/**
 * Builds the card's one-line summary from the catalog's estimates for region.bbox: tile count,
 * size in MB and time. Seconds are cut to whole minutes. Under one minute shows <1 and under an
 * hour shows minutes; otherwise it shows hours and minutes, so 4,500 s gives 75 min and reads ≈ 1
 * h 15 min.
 */
private fun regionStats(region: OfflineRegion): String {
    val tiles = OfflineRegionCatalog.estimatedTileCount(region.bbox)
    val eta = OfflineRegionCatalog.estimatedSeconds(region.bbox)
    val mb = OfflineRegionCatalog.estimatedMb(region.bbox)
    val etaMin = eta / 60
    val etaText = when {
        etaMin < 1 -> "<1 ${AppSettings.label("offline_minute")}"
        etaMin < 60 -> "≈ $etaMin ${AppSettings.label("offline_minute")}"
        else -> "≈ ${etaMin / 60} h ${etaMin % 60} ${AppSettings.label("offline_minute")}"
    }
    return "$tiles ${AppSettings.label("offline_tiles")} · ≈ $mb ${AppSettings.label("offline_megabytes")} · $etaText"
}

private fun fmtDate(ms: Long): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(ms))

// ---- side-effects ----------------------------------------------------------

private fun onAroundMeDownload(
    fixLat: Double?,
    fixLon: Double?,
    manager: OfflinePackManager,
    radiusKm: Int,
) {
    // Returns without starting anything when either coordinate is missing. Otherwise the region is
    // built with the radius passed in, which is the chip value current at tap time.
    if (fixLat == null || fixLon == null) return
    val region = OfflineRegionCatalog.aroundMe(fixLat, fixLon, radiusKm)
    manager.start(region)
}

private fun startRegionDownload(manager: OfflinePackManager, region: OfflineRegion) {
    // The manager receives the catalog region unchanged. Progress comes back through
    // manager.state, which every card observes.
    manager.start(region)
}

private fun cancelDownload(manager: OfflinePackManager) {
    // Both cancel helpers call manager.cancel without any region id, so the call cannot target a
    // particular card.
    manager.cancel()
}

private fun cancelActiveDownload(manager: OfflinePackManager) {
    manager.cancel()
}

/**
 * This helper and the two after it only write to selectedRegionId through the callback. A region
 * id or around_me opens the forget dialog, and null closes it.
 */
private fun selectRegion(region: OfflineRegion, onSelect: (String?) -> Unit) {
    onSelect(region.id)
}

private fun deselectRegion(onDeselect: (String?) -> Unit) {
    onDeselect(null)
}

private fun selectAroundMe(onSelect: (String?) -> Unit) {
    onSelect("around_me")
}

/**
 * The manager call comes before the id is cleared, so the dialog closes only after forget returns.
 */
private fun forgetPack(manager: OfflinePackManager, regionId: String, onForgotten: (String?) -> Unit) {
    manager.forget(regionId)
    onForgotten(null)
}
