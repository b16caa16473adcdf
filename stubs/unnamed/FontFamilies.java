package unnamed;

/** Stand-in for the gauges' digit font: FontFamily.Monospace. */
public final class FontFamilies {
    public static final FontFamilyValue displayFamily = NamedValueBase.fontFamily;

    private FontFamilies() {
    }
}
