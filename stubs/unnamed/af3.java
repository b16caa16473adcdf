package unnamed;

/** Stand-in for an icon getter (raw R8 name): b Icons.Filled.Timer. */
public final class af3 {
    private af3() {
    }

    /** Icons.Filled.Timer. */
    public static ef1 b() {
        return new ef1(androidx.compose.material.icons.filled.TimerKt.getTimer(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
