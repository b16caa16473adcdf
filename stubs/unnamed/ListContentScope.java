package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

/** Stand-in for Compose's LazyListScope: wraps the real scope a LazyColumn's content gets. */
public final class ListContentScope extends Bridged {
    ListContentScope(LazyListScope real) {
        super(real);
    }

    /** item(key, content); the content type stays unset. */
    @SuppressWarnings("unchecked")
    public static void addItem(ListContentScope scope, Object key, ComposableBlock content, int defaults) {
        ((LazyListScope) scope.real).item(key, null, (kotlin.jvm.functions.Function3) content.real);
    }
}
