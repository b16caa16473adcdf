package unnamed;

/** Stand-in for Compose's materializeModifier. */
public final class ModifierMaterializer {
    private ModifierMaterializer() {
    }

    public static ModifierChain materialize(ComposerImpl composer, ModifierChain modifier) {
        return LayoutMeasureHelper.materialize(composer, modifier);
    }

    public static ModifierChain materializeModifier(ComposerImpl composer, ModifierChain modifier) {
        return LayoutMeasureHelper.materialize(composer, modifier);
    }
}
