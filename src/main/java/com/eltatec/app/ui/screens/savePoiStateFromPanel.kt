/*
 * Saves a community POI state of the given type at the position, passing the panel's payload to
 * the repository as is.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.community.CommunityRepository
import com.eltatec.app.data.community.PoiStateType

suspend fun savePoiStateFromPanel(context: Context, poiType: PoiStateType, curLat: Double, curLon: Double, payload: String) {
    CommunityRepository.get(context).createPoiState(poiType, curLat, curLon, payload)
}
