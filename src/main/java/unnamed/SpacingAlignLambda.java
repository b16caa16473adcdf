package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.functions.Function2;

/** Where a spaced arrangement puts its free space: kind 13 at the start (Alignment.Start). */
public final class SpacingAlignLambda implements Function2 {
    public final int kind;

    public SpacingAlignLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object freeSpace, final Object layoutDirection) {
        return Alignment.Companion.getStart().align(0, (Integer) freeSpace, (LayoutDirection) layoutDirection);
    }
}
