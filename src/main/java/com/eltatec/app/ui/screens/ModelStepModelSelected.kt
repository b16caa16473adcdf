package com.eltatec.app.ui.screens

import com.eltatec.app.data.vehicle.VehiclePickerRepository

// Callback object — replaces onModel(model) lambda
class ModelStepModelSelected(
    private val onModel: (Any?) -> Any?,
    private val model: VehiclePickerRepository.ModelEntry
) : () -> Any? {
    fun selectModel() { onModel.invoke(model) }

    /**
     * Calls onModel with the model fixed at construction, then returns Unit.
     */
    override fun invoke(): Any? {
        selectModel()
        return Unit
    }
}
