package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository
import unnamed.go3
import unnamed.s31
import unnamed.u31

// Callback object — replaces onBrand(brand) lambda
class BrandStepBrandSelected(
    private val onBrand: u31,
    private val brand: VehiclePickerRepository.Brand
) : s31 {
    fun selectBrand() { onBrand.invoke(brand) }

    /**
     * Calls onBrand with the brand fixed at construction, then returns go3.a.
     */
    override fun invoke(): Any? {
        selectBrand()
        return go3.a
    }
}
