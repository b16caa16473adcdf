/*
 * Wraps one trim choice as a no-argument callback that calls applyTrim with the stored brand,
 * model and trim, then calls onTrimApplied.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository

// Callback object — replaces applyTrim + onTrimApplied lambda
class TrimStepTrimApplied(
    private val brand: VehiclePickerRepository.Brand,
    private val model: VehiclePickerRepository.ModelEntry,
    private val trim: VehiclePickerRepository.Trim,
    private val onTrimApplied: () -> Any?
) : () -> Any? {
    fun applySelectedTrim() {
        applyTrim(brand, model, trim)
        // Runs only after applyTrim returns, so if applyTrim throws, onTrimApplied is skipped.
        onTrimApplied.invoke()
    }

    override fun invoke(): Any? {
        applySelectedTrim()
        return Unit
    }
}
