package unnamed;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections' list helpers (last). */
public final class ListUtils {
    private ListUtils() {
    }

    public static Object last(java.util.List<?> list) {
        return CollectionsKt.last(list);
    }
}
