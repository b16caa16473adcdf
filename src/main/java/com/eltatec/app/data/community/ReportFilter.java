/*
 * Shared predicate that returns true only for CommunityCategoryItem.Report instances, so sequence
 * filters keep report entries alone and null yields false.
 */
package com.eltatec.app.data.community;

import kotlin.jvm.functions.Function1;

public final class ReportFilter implements Function1 {

    public static final ReportFilter INSTANCE = new ReportFilter();

    @Override
    public final Boolean invoke(Object obj) {
        return obj instanceof CommunityCategoryItem.Report;
    }
}
