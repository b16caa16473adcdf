package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository
import unnamed.ComposerImplRef
import androidx.compose.foundation.lazy.LazyItemScope
import unnamed.ComposerEmptyKey
import unnamed.ComposerRef

// Item content lambda: draws a model row for each item
class ModelStepItemContent(
    private val items: List<VehiclePickerRepository.ModelEntry>,
    private val onModel: (Any?) -> Any?
) : (Any?, Any?, Any?, Any?) -> Any? {
    operator fun invoke(
        `$this$items`: LazyItemScope,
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
            val model = items[index]
            composer.startReplaceGroup(1837400653)
            // Uses or, not ||, so changed runs on both inputs every pass.
            val inputsChanged = composer.changed(onModel) or composer.changed(model)
            var onClick: Any? = composer.rememberedValue()
            // Reuse the remembered callback unless its inputs changed
            if (inputsChanged || onClick === ComposerEmptyKey.EMPTY) {
                onClick = ModelStepModelSelected(onModel, model)
                composer.updateRememberedValue(onClick)
            }
            ModelRow(model, onClick as () -> Any?, composer, 0)
            composer.end(false)
            return
        }
        composer.skipToGroupEnd()
    }

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as ComposerRef, (p4 as Number).toInt())
        return Unit
    }
}
