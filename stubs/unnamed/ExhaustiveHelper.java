package unnamed;

/** Stand-in for Kotlin's exhaustive-when failure. */
public final class ExhaustiveHelper {
    private ExhaustiveHelper() {
    }

    public static void noWhenBranchMatched() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
