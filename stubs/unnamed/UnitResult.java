package unnamed;

/** Stand-in for kotlin.Unit under another name. */
public final class UnitResult {
    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }
}
