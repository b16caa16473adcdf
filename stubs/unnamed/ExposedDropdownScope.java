package unnamed;

import androidx.compose.material3.ExposedDropdownMenuBoxScope;

/**
 * Stand-in for material3's ExposedDropdownMenuBoxScope: the anchor of the menu and the menu. It carries the real
 * scope without being a Bridged, so that it reaches the decompiled block as it is.
 */
public final class ExposedDropdownScope {
    private final ExposedDropdownMenuBoxScope real;

    ExposedDropdownScope(ExposedDropdownMenuBoxScope real) {
        this.real = real;
    }

    public ModifierChain menuAnchor() {
        return ModifierChain.of(EnergyCardBridge.menuAnchor(real));
    }

    /** ExposedDropdownMenu(expanded, onDismissRequest, ..., content): the other arguments keep their defaults. */
    @SuppressWarnings("unchecked")
    public void menu(boolean expanded, ActionCallback onDismiss, Object modifier, Object scrollState, boolean matchWidth, Object shape,
            long containerColor, float tonalElevation, Object content, ComposerImpl composer, int changed, int changed1) {
        EnergyCardBridge.exposedMenu(real, expanded, Bridged.action(onDismiss), (kotlin.jvm.functions.Function3) Bridged.unwrap(content),
                composer.real, 0);
        composer.sync();
    }
}
