/*
 * Forwards to EnergyCardBridge, dropping the caller's changed flags.
 */
package unnamed;

/** Stand-in for material3 ExposedDropdownMenuBox(expanded, onExpandedChange, modifier, content). */
public final class DropdownMenuHost {
    private DropdownMenuHost() {
    }

    @SuppressWarnings("unchecked")
    public static void box(boolean expanded, kotlin.jvm.functions.Function1 onExpandedChange, Object modifier, Object content,
            ComposerImpl composer, int changed) {
        EnergyCardBridge.exposedDropdownBox(expanded, Bridged.callback(onExpandedChange), ModifierChain.realModifier(modifier),
                (kotlin.jvm.functions.Function3) Bridged.unwrap(content), composer.real, 0);
        composer.sync();
    }
}
