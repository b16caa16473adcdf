/*
 * Shared predicate that returns true only for CommunityCategoryItem.Poi instances, so sequence
 * filters keep POI entries alone and null yields false.
 */
package com.eltatec.app.data.community;

import kotlin.jvm.functions.Function1;

public final class PoiFilter implements Function1 {

    public static final PoiFilter INSTANCE = new PoiFilter();

    @Override
    public final Boolean invoke(Object obj) {
        return obj instanceof CommunityCategoryItem.Poi;
    }
}
