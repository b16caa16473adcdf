package unnamed;

/** Stand-in for an R8-merged holder (raw name): O Icons.Filled.Flag, and h the cache of the built MilitaryTech icon. */
public final class kr0 {
    public static ef1 h;

    private kr0() {
    }

    public static ef1 O() {
        return new ef1(androidx.compose.material.icons.filled.FlagKt.getFlag(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
