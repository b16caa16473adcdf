package unnamed;

/** Stand-in for Compose's materializeModifier. */
public final class MaterializeModifier {
    private MaterializeModifier() {
    }

    public static ModifierRef B(ComposerImpl composer, ModifierChain modifier) {
        return new ModifierRef(ModifierChain.realModifier(LayoutMeasureHelper.B(composer, modifier)));
    }
}
