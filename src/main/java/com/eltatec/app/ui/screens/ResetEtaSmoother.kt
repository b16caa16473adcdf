package com.eltatec.app.ui.screens

import com.eltatec.app.data.EtaSmoother

/** Reset the ETA smoother. */
internal suspend fun resetEtaSmoother(etaSmoother: EtaSmoother) {
    // Delegates straight to the smoother; nothing else is read or kept here.
    etaSmoother.reset()
}
