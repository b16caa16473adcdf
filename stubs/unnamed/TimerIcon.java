package unnamed;

/** Stand-in for an icon getter: b Icons.Filled.Timer. */
public final class TimerIcon {
    private TimerIcon() {
    }

    /** Icons.Filled.Timer. */
    public static ImageVectorRef b() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.TimerKt.getTimer(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
