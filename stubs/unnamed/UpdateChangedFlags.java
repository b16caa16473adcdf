package unnamed;

/** Stand-in for Compose's updateChangedFlags under another name. */
public final class UpdateChangedFlags {
    private UpdateChangedFlags() {
    }

    public static int updateChangedFlags(int flags) {
        return ChangedFlags.update(flags);
    }
}
