package unnamed;

/** Stand-in for Compose's materializeModifier. */
public final class MaterializeModifier {
    private MaterializeModifier() {
    }

    public static r32 B(ComposerImpl composer, ModifierChain modifier) {
        return new r32(ModifierChain.m(LayoutMeasureHelper.B(composer, modifier)));
    }
}
