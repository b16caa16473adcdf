/*
 * Tracks the vehicle picker's current step: all brands, then a chosen brand's models, then the
 * trims for a chosen brand and model.
 */
package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository

sealed class PickerStep {
    data object BrandList : PickerStep()
    data class ModelList(val brand: VehiclePickerRepository.Brand) : PickerStep()
    data class TrimList(
        val brand: VehiclePickerRepository.Brand,
        val model: VehiclePickerRepository.ModelEntry,
    ) : PickerStep()
}
