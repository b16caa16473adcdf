/*
 * Saves a POI state for the selected category item at the position, always with an empty JSON
 * object as payload.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.community.CommunityCategoryItem
import com.eltatec.app.data.community.CommunityRepository

suspend fun submitCommunityPoiState(context: Context, item: CommunityCategoryItem.Poi, curLat: Double, curLon: Double) {
    CommunityRepository.get(context).createPoiState(item.type, curLat, curLon, "{}")
}
