package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository
import unnamed.go3
import unnamed.s31
import unnamed.u31

// Callback object — replaces onModel(model) lambda
class ModelStepModelSelected(
    private val onModel: u31,
    private val model: VehiclePickerRepository.ModelEntry
) : s31 {
    fun selectModel() { onModel.invoke(model) }

    /**
     * Calls onModel with the model fixed at construction, then returns go3.a.
     */
    override fun invoke(): Any? {
        selectModel()
        return go3.a
    }
}
