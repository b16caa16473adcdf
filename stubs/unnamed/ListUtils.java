package unnamed;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections' list helpers (last). */
public final class ListUtils {
    private ListUtils() {
    }

    public static Object last(java.util.List<?> list) {
        return CollectionsKt.last(list);
    }

    /** joinToString(separator) with prefix, postfix, limit, truncated and transform at their defaults. */
    public static String joinToString(java.util.List<?> list, CharSequence separator, Object prefix, Object postfix, Object transform,
            int defaults) {
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            joined.append(i == 0 ? "" : separator).append(list.get(i));
        }
        return joined.toString();
    }
}
