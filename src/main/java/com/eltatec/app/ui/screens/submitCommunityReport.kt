/*
 * Files a community report for the selected category item's type at the position, with no extra
 * JSON payload.
 */
package com.eltatec.app.ui.screens

import android.content.Context
import com.eltatec.app.data.community.CommunityCategoryItem
import com.eltatec.app.data.community.CommunityRepository

suspend fun submitCommunityReport(context: Context, item: CommunityCategoryItem.Report, curLat: Double, curLon: Double) {
    CommunityRepository.get(context).createReport(item.type, curLat, curLon)
}
