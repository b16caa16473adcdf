package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository
import unnamed.ComposerImplRef
import unnamed.ComposerEmptyKey
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import unnamed.ComposerRef

// Item content lambda: draws a brand card for each item
class BrandStepItemContent(
    private val items: List<VehiclePickerRepository.Brand>,
    private val onBrand: (Any?) -> Any?
) : (Any?, Any?, Any?, Any?) -> Any? {
    operator fun invoke(
        `$this$items`: LazyGridItemScope,
        index: Int,
        it: ComposerRef,
        `$changed`: Int
    ) {
        var dirty: Int
        // Bits 1-2 are taken from $changed when already set; otherwise 4 if changed accepts $this$items,
        // else 2.
        if ((`$changed` and 6) == 0) {
            dirty = (if ((it as ComposerImplRef).changed(`$this$items`)) 4 else 2) or `$changed`
        } else {
            dirty = `$changed`
        }
        // Bits 4-5 likewise: 32 if changedInt accepts index, else 16.
        if ((`$changed` and 0x30) == 0) {
            dirty = dirty or (if ((it as ComposerImplRef).changedInt(index)) 32 else 16)
        }
        // Only 146 skips: $changed 0x80 with 2 and 16 gives 0x92, masked to 146; 4 gives 0x94,
        // masked 0x90, so it composes.
        val shouldCompose = (dirty and 0x93) != 146
        val composeFlag = dirty and 1
        val composer = it as ComposerImplRef
        if (composer.shouldExecute(composeFlag, shouldCompose)) {
            val brand = items[index]
            composer.startReplaceGroup(821272756)
            // Uses or, not ||, so changed runs on both inputs every pass.
            val inputsChanged = composer.changed(onBrand) or composer.changed(brand)
            var onClick: Any? = composer.rememberedValue()
            // Reuse the remembered callback unless its inputs changed
            if (inputsChanged || onClick === ComposerEmptyKey.EMPTY) {
                onClick = BrandStepBrandSelected(onBrand, brand)
                composer.updateRememberedValue(onClick)
            }
            BrandCard(brand, onClick as () -> Any?, composer, 0)
            composer.end(false)
            return
        }
        composer.skipToGroupEnd()
    }

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as LazyGridItemScope, (p2 as Number).toInt(), p3 as ComposerRef, (p4 as Number).toInt())
        return Unit
    }
}
