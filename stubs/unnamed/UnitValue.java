package unnamed;

/** Stand-in for kotlin.Unit under another name. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }
}
