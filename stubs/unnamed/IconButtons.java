package unnamed;

/** Stand-in for material3 IconButton(onClick, modifier, enabled, colors, interactionSource, content): the click and the content. */
public final class IconButtons {
    private IconButtons() {
    }

    @SuppressWarnings("unchecked")
    public static void iconButton(ActionCallback onClick, Object modifier, boolean enabled, Object colors, Object interactionSource,
            Object content, ComposerImpl composer, int changed, int defaults) {
        EnergyCardBridge.iconButton(Bridged.action(onClick), ModifierChain.realModifier(modifier),
                (kotlin.jvm.functions.Function2) Bridged.unwrap(content), composer.real, 0);
        composer.sync();
    }
}
