package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository

// Callback object — replaces onBrand(brand) lambda
class BrandStepBrandSelected(
    private val onBrand: (Any?) -> Any?,
    private val brand: VehiclePickerRepository.Brand
) : () -> Any? {
    fun selectBrand() { onBrand.invoke(brand) }

    /**
     * Calls onBrand with the brand fixed at construction, then returns Unit.
     */
    override fun invoke(): Any? {
        selectBrand()
        return Unit
    }
}
