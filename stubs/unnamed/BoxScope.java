package unnamed;

import androidx.compose.ui.Alignment;

/** Stand-in for Compose's BoxScope: wraps the real scope a Box hands its content. */
public class BoxScope extends Bridged {
    public BoxScope(Object real) {
        super(real);
    }

    /** align(modifier, alignment). */
    public ModifierChain align(ModifierChain modifier, Object alignment) {
        return ModifierChain.of(Bridge.align((androidx.compose.foundation.layout.BoxScope) real, ModifierChain.realModifier(modifier),
                (Alignment) Bridged.unwrap(alignment)));
    }
}
