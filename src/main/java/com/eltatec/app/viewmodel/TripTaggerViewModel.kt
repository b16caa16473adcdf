package com.eltatec.app.viewmodel

import android.content.Context
import com.eltatec.app.carapp.CarRegistry
import com.eltatec.app.data.AppSettings
import java.util.Calendar

/** Gathers, when a trip ends, the context that the trip tagger gets beside the trip itself. */
class TripTaggerViewModel(private val context: Context) {

    /**
     * [plateCountry] is the region of the device locale (the driver's home country), [locale] the
     * app language, [timeOfDay] the hour now, [weather] the weather the dashboard shows, if any.
     */
    data class Inputs(val plateCountry: String?, val locale: String, val timeOfDay: Int, val weather: String?)

    fun inputsSnapshot(): Inputs {
        val state = CarRegistry.manager?.renderState?.value
        return Inputs(
            plateCountry = context.resources.configuration.locales[0].country.ifBlank { null },
            locale = AppSettings.language.name.lowercase(),
            timeOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
            weather = state?.weatherEmoji?.let { e -> state.weatherTempC?.let { "$e $it °C" } ?: e },
        )
    }
}
