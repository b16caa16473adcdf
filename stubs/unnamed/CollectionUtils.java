package unnamed;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections' helpers (collectionSizeOrDefault). */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int collectionSize(Iterable<?> items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }

    public static <T> java.util.List<T> listOf(T[] items) {
        return CollectionsKt.listOf(items);
    }
}
