/*
 * Drives a three-step vehicle choice from one piece of state, step, which names the current list
 * and carries the brand and model picked so far. The same back lambda serves the top-bar arrow and
 * the system back gesture. The when on step picks both the title and the list below it. Each list
 * builds its item content once from its data and hands every index to it with a composer, and
 * BrandCard, ModelRow and TrimRow draw the cells through composeWith. applyTrim writes a trim's
 * figures and its selection into VehicleEnergyStore.
 */
package com.eltatec.app.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltatec.app.data.AppSettings
import com.eltatec.app.data.vehicle.VehicleEnergyStore
import com.eltatec.app.data.vehicle.VehiclePickerRepository
import com.eltatec.app.ui.theme.BgDark
import com.eltatec.app.ui.theme.CardDark
import com.eltatec.app.ui.theme.TextMuted
import com.eltatec.app.ui.theme.TextPrimary
import unnamed.ComposerImpl
import unnamed.ComposerRef
import unnamed.bridgeComposer

/**
 * The vehicle picker: the brands' grid, then the brand's models, then the model's trims. Picking a
 * trim applies it ([applyTrim]) and calls [onDone]. Back goes up one step, and from the brands
 * calls [onBack].
 */
@Composable
fun VehiclePickerScreen(onDone: () -> Unit, onBack: () -> Unit = onDone) {
    val context = LocalContext.current
    // Runs once while the screen stays in composition, since remember has no keys. The store is
    // initialised before the brand list is loaded, and a later context change does not reload it.
    val brands = remember { VehicleEnergyStore.init(context); VehiclePickerRepository.brands(context) }
    // Held with remember rather than saved state, so recreating the activity puts the picker back
    // on the brands.
    var step by remember { mutableStateOf<PickerStep>(PickerStep.BrandList) }
    // Goes up one level and keeps what was picked above it: from a model's trims it returns to
    // that model's brand list, and from a brand's models to the brand grid.
    val back: () -> Unit = {
        when (val s = step) {
            // Only this branch leaves the picker; with onBack left at its default, this is onDone.
            PickerStep.BrandList -> onBack()
            is PickerStep.ModelList -> step = PickerStep.BrandList
            is PickerStep.TrimList -> step = PickerStep.ModelList(s.brand)
        }
    }
    // Routes the system back to the same lambda, so it steps up through the picker instead of
    // closing the screen.
    BackHandler(onBack = back)
    Column(Modifier.fillMaxSize().background(BgDark).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = back) { Icon(Icons.AutoMirrored.Filled.ArrowBack, AppSettings.label("cd_back"), tint = TextPrimary) }
            // Example: on the trim step for brand B and model M, the title reads "B M — " followed
            // by the trim label.
            val title = when (val s = step) {
                PickerStep.BrandList -> AppSettings.label("vehicle_picker_brand")
                is PickerStep.ModelList -> "${s.brand.name} — ${AppSettings.label("vehicle_picker_model")}"
                is PickerStep.TrimList -> "${s.brand.name} ${s.model.name} — ${AppSettings.label("vehicle_picker_trim")}"
            }
            Text(title, color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(12.dp))
        // Each pick swaps the step: a brand opens its models, a model opens its trims with the
        // brand kept, and the trim step gets onDone.
        when (val s = step) {
            PickerStep.BrandList -> BrandStep(brands) { step = PickerStep.ModelList(it) }
            is PickerStep.ModelList -> ModelStep(s.brand.models) { step = PickerStep.TrimList(s.brand, it) }
            is PickerStep.TrimList -> TrimStep(s.brand, s.model, onDone)
        }
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun BrandStep(brands: List<VehiclePickerRepository.Brand>, onBrand: (VehiclePickerRepository.Brand) -> Unit) {
    // Built once per composition of BrandStep; the callback casts the item back to Brand before
    // handing it to onBrand.
    val content = BrandStepItemContent(brands) { onBrand(it as VehiclePickerRepository.Brand) }
    // Two fixed columns with every span set to 1, so an odd count leaves the last brand alone in
    // its row. Brand names serve as keys, and a lazy grid throws on duplicate keys, so names must
    // be unique in the list.
    LazyVerticalGrid(
        GridCells.Fixed(2),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // One cell per brand.
        items(
            brands.size,
            key = BrandStepItemsKey({ (it as VehiclePickerRepository.Brand).name }, brands) as (Int) -> Any,
            span = BrandStepItemsSpan({ _, _ -> GridItemSpan(1) }, brands) as LazyGridItemSpanScope.(Int) -> GridItemSpan,
            contentType = BrandStepItemsContentType(BrandStepItemsNoContentType, brands),
        ) { content(this, it, bridgeComposer(), 0) }
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun ModelStep(models: List<VehiclePickerRepository.ModelEntry>, onModel: (VehiclePickerRepository.ModelEntry) -> Unit) {
    // Same pattern as BrandStep, in one column; model names are the keys, so they must be unique
    // within the brand.
    val content = ModelStepItemContent(models) { onModel(it as VehiclePickerRepository.ModelEntry) }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(
            models.size,
            key = ModelStepItemsKey({ (it as VehiclePickerRepository.ModelEntry).name }, models) as (Int) -> Any,
            contentType = ModelStepItemsContentType(ModelStepItemsNoContentType, models),
        ) { content(this, it, bridgeComposer(), 0) }
    }
}

@Suppress("UNCHECKED_CAST")
@Composable
private fun TrimStep(brand: VehiclePickerRepository.Brand, model: VehiclePickerRepository.ModelEntry, onTrimApplied: () -> Unit) {
    // Unlike the other steps, it gets brand, model and onTrimApplied rather than a pick callback,
    // so nothing here changes step. Trim ids are the keys and must be unique within the model.
    val content = TrimStepItemContent(model.trims, brand, model, onTrimApplied)
    LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(
            model.trims.size,
            key = TrimStepItemsKey({ (it as VehiclePickerRepository.Trim).id }, model.trims) as (Int) -> Any,
            contentType = TrimStepItemsContentType(TrimStepItemsNoContentType, model.trims),
        ) { content(this, it, bridgeComposer(), 0) }
    }
}

/** A brand's tile in the picker's grid. */
fun BrandCard(brand: VehiclePickerRepository.Brand, onClick: () -> Any?, composer: ComposerRef, changed: Int) = composeWith(composer) {
    // Not marked @Composable; composeWith runs this body with the composer behind composer. clip
    // comes before background and clickable, so both the fill and the press ripple take the
    // rounded corners. The fixed 64 dp height keeps the tiles of a row level.
    Box(
        Modifier.fillMaxWidth().height(64.dp).clip(RoundedCornerShape(12.dp)).background(CardDark).clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(brand.name, color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    }
}

/** A model's row in the brand's list. */
fun ModelRow(model: VehiclePickerRepository.ModelEntry, onClick: () -> Any?, composer: ComposerRef, changed: Int) = composeWith(composer) {
    PickerRow(onClick) {
        // weight(1f) lets the name take the free width and pushes the arrow to the row's end.
        Text(model.name, Modifier.weight(1f), color = TextPrimary, fontSize = 16.sp)
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, null, tint = TextMuted)
    }
}

/** A trim's row: its name and its consumption. */
fun TrimRow(trim: VehiclePickerRepository.Trim, onClick: () -> Any?, composer: ComposerRef, changed: Int) = composeWith(composer) {
    PickerRow(onClick) {
        Column {
            Text(trim.name, color = TextPrimary, fontSize = 16.sp)
            // Drops the figures the trim lacks: 6.5 litres and no kWh gives "6.5 L/100 km", both
            // give the two joined by " · ", and neither leaves the second line empty.
            val figures = listOfNotNull(
                trim.consLitersPer100?.let { "$it L/100 km" },
                trim.consKwhPer100?.let { "$it kWh/100 km" },
            )
            Text(figures.joinToString(" · "), color = TextMuted, fontSize = 12.sp)
        }
    }
}

/**
 * Shared card for model and trim rows; padding comes after clickable, so the whole padded card is
 * the touch target.
 */
@Composable
private fun PickerRow(onClick: () -> Any?, content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(CardDark).clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * Runs [content] on the real composer behind [composer], the stand-in that the decompiled item
 * content hands on.
 */
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: ComposerRef, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(ComposerImpl.real(composer), 1)
}

/** Sets the energy config from [trim] and selects the vehicle under "brand model trim". */
fun applyTrim(brand: VehiclePickerRepository.Brand, model: VehiclePickerRepository.ModelEntry, trim: VehiclePickerRepository.Trim) {
    // All five energy fields come straight from the trim, null ones included, before the id and
    // label that record the selection. For brand B, model M and trim T, the label is "B M T".
    VehicleEnergyStore.setKind(trim.kind)
    VehicleEnergyStore.setTankCapacityL(trim.tankCapacityL)
    VehicleEnergyStore.setConsLitersPer100(trim.consLitersPer100)
    VehicleEnergyStore.setBatteryCapacityKwh(trim.batteryCapacityKwh)
    VehicleEnergyStore.setConsKwhPer100(trim.consKwhPer100)
    VehicleEnergyStore.setSelectedVehicleId(trim.id)
    VehicleEnergyStore.setSelectedVehicleLabel("${brand.name} ${model.name} ${trim.name}")
}
