package unnamed;

/** Stand-in for kotlin.Unit as the decompiled code names it (a and INSTANCE are the one value). */
public final class Unit {
    public static final Unit a = new Unit();
    public static final Unit INSTANCE = a;

    private Unit() {
    }
}
