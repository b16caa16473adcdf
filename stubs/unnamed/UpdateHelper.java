package unnamed;

/** Stand-in for Compose's updateChangedFlags under another name. */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static int updateChangedFlags(int flags) {
        return ChangedFlags.update(flags);
    }
}
