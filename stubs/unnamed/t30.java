package unnamed;

import java.util.List;

/** Stand-in for kotlin.collections' take (raw R8 name). */
public final class t30 {
    private t30() {
    }

    public static <T> List<T> q0(Iterable<T> items, int count) {
        return kotlin.collections.CollectionsKt.take(items, count);
    }
}
