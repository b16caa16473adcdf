package unnamed;

/** Stand-in for Compose's materializeModifier. */
public final class MaterializeModifier {
    private MaterializeModifier() {
    }

    public static ModifierRef materializeModifier(ComposerImpl composer, ModifierChain modifier) {
        return new ModifierRef(ModifierChain.realModifier(LayoutMeasureHelper.materialize(composer, modifier)));
    }
}
