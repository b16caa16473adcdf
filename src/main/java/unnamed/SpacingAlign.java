package unnamed;

import kotlin.jvm.functions.Function2;

/** Where a spaced arrangement puts its free space (the R8 lambda group of SpacingAlignLambda): kind 13 at the start. */
public final class SpacingAlign implements Function2 {
    public final int kind;

    public SpacingAlign(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object freeSpace, final Object layoutDirection) {
        return new SpacingAlignLambda(kind).invoke(freeSpace, layoutDirection);
    }
}
