package unnamed;

import androidx.compose.foundation.layout.Arrangement;

import kotlin.jvm.functions.Function2;

/**
 * Stand-in for Compose's spaced arrangement (Arrangement.spacedBy): space between items, and where the
 * free space goes, given by align (free space, layout direction) -> offset. Arranges rows or columns.
 */
public class SpacingParams {
    final float space;
    final Function2<Object, Object, Object> align;

    @SuppressWarnings("unchecked")
    public SpacingParams(float space, boolean rtlMirror, Function2 align) {
        this.space = space;
        this.align = align;
    }

    Arrangement.Horizontal horizontal() {
        return Bridge.spacedHorizontally(space, align);
    }

    Arrangement.Vertical vertical() {
        return Bridge.spacedVertically(space, align);
    }

    /** The real Arrangement.Horizontal of a stand-in (a spaced one, or another). */
    static Object horizontal(Object arrangement) {
        return arrangement instanceof SpacingParams ? ((SpacingParams) arrangement).horizontal() : Bridged.unwrap(arrangement);
    }

    static Object vertical(Object arrangement) {
        return arrangement instanceof SpacingParams ? ((SpacingParams) arrangement).vertical() : Bridged.unwrap(arrangement);
    }
}
