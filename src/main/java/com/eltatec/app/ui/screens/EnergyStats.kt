package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.vehicle.EnergyFill
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.ui.theme.BgDark
import com.eltatec.app.ui.theme.CardDark
import com.eltatec.app.ui.theme.TextMuted
import com.eltatec.app.ui.theme.TextPrimary
import unnamed.bridgeComposer

/**
 * Energy spending from the recorded fills: the amount spent, the average consumption per 100 km,
 * the number of fills and charges. Its back icon and empty state are the fixed lambdas of
 * `ComposableSingletons$EnergyStatsScreenKt` (this file is named apart so that the Compose compiler
 * makes no class of that name).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EnergyStatsScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    remember { VehicleEnergyStore.init(context) }
    val state by VehicleEnergyStore.stateFlow.collectAsState()
    val holder = `ComposableSingletons$EnergyStatsScreenKt`.INSTANCE
    BackHandler { onBack() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(AppSettings.label("energy_stats_title")) },
                navigationIcon = {
                    IconButton(onClick = onBack) { holder.`getLambda$_684923143$app`().invoke(bridgeComposer(), 0) }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = BgDark, titleContentColor = TextPrimary),
            )
        },
        containerColor = BgDark,
    ) { pad ->
        val fills = state.recentFills
        Column(Modifier.fillMaxSize().padding(pad).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (fills.isEmpty()) {
                Card(Modifier.fillMaxWidth(), RoundedCornerShape(12.dp), CardDefaults.cardColors(containerColor = CardDark)) {
                    holder.`getLambda$1276148734$app`().invoke(this, bridgeComposer(), 0)
                }
                return@Column
            }
            StatLine(AppSettings.label("energy_stats_spent"), "%.2f €".format(fills.sumOf { costOf(it) }))
            averagePer100(fills, EnergyFill.FillKind.FUEL_PLEIN)?.let { StatLine(AppSettings.label("energy_stats_avg"), "%.1f L/100 km".format(it)) }
            averagePer100(fills, EnergyFill.FillKind.CHARGE_KWH)?.let { StatLine(AppSettings.label("energy_stats_avg"), "%.1f kWh/100 km".format(it)) }
            StatLine(AppSettings.label("energy_stats_fills"), fills.count { it.kind == EnergyFill.FillKind.FUEL_PLEIN }.toString())
            StatLine(AppSettings.label("energy_stats_charges"), fills.count { it.kind != EnergyFill.FillKind.FUEL_PLEIN }.toString())
        }
    }
}

@Composable
private fun StatLine(label: String, value: String) {
    Row(Modifier.fillMaxWidth()) {
        Text(label, Modifier.weight(1f), color = TextMuted, fontSize = 14.sp)
        Text(value, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A fill's price: litres or kWh added times the unit price. A charge given as the SoC reached says
 * nothing of the kWh added, so it costs nothing here; so does a fill without a price.
 */
private fun costOf(fill: EnergyFill): Double =
    if (fill.kind == EnergyFill.FillKind.CHARGE_SOC) 0.0 else fill.amount.toDouble() * (fill.pricePerUnit ?: 0f)

/**
 * Average consumption per 100 km over the fills of [kind]: each fill puts back what was used
 * since the one before, so the amounts over the distances they close (the first fill closes none).
 */
private fun averagePer100(fills: List<EnergyFill>, kind: EnergyFill.FillKind): Float? {
    val closing = fills.filter { it.kind == kind && it.distanceSinceLastFillKm > 0f }
    val km = closing.sumOf { it.distanceSinceLastFillKm.toDouble() }
    return if (km > 0.0) (closing.sumOf { it.amount.toDouble() } / km * 100.0).toFloat() else null
}
