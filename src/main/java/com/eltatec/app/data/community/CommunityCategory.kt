package com.eltatec.app.data.community

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One family of the report picker (traffic, road, nature, map, stations). [id] is the family id
 * handed to `CommunityRepository.onContribution`. Colours are ARGB bits, as the catalogue in
 * CommunityCategoriesKt builds them from Java.
 */
data class CommunityCategory(
    val id: String,
    val labelKey: String,
    val icon: ImageVector,
    val colorArgb: Long,
    val items: List<CommunityCategoryItem>,
)

/** An entry of a [CommunityCategory]: a road report or a POI state. */
sealed class CommunityCategoryItem {
    abstract val labelKey: String
    abstract val icon: ImageVector
    abstract val colorArgb: Long

    data class Report(
        val type: ReportType,
        override val labelKey: String,
        override val icon: ImageVector,
        override val colorArgb: Long,
    ) : CommunityCategoryItem()

    data class Poi(
        val type: PoiStateType,
        override val labelKey: String,
        override val icon: ImageVector,
        override val colorArgb: Long,
    ) : CommunityCategoryItem()
}
