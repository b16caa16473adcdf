package unnamed;

/** Stand-in for an icon getter: Icons.Filled.Timer. */
public final class TimerIcon {
    private TimerIcon() {
    }

    /** Icons.Filled.Timer. */
    public static ImageVectorRef timerIcon() {
        return new ImageVectorRef(androidx.compose.material.icons.filled.TimerKt.getTimer(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
