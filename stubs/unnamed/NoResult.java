package unnamed;

/** Stand-in for kotlin.Unit under another name: what the holder's bodies return. */
public final class NoResult {
    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }
}
