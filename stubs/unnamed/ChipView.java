package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.ChipColors;
import androidx.compose.material3.ChipElevation;
import androidx.compose.material3.ChipKt;
import androidx.compose.ui.graphics.Shape;

/**
 * Stand-in for material3 AssistChip. The decompiled calls pass (onClick, label, modifier, enabled,
 * leadingIcon, colors, elevation, border) and AssistChip's own defaults mask.
 */
public final class ChipView {
    private ChipView() {
    }

    @SuppressWarnings("unchecked")
    public static void chip(kotlin.jvm.functions.Function0 onClick, Object label, ModifierChain modifier, boolean enabled,
            Object leadingIcon, ChipColorSet colors, Object elevation, Object border, ComposerImpl composer, int changed, int defaults) {
        // changed is ignored and both changed words are 0; trailingIcon, shape and
        // interactionSource are always null, whatever the caller passes.
        ChipKt.AssistChip(Bridged.action(onClick), (kotlin.jvm.functions.Function2) Bridged.unwrap(label), ModifierChain.realModifier(modifier),
                enabled, (kotlin.jvm.functions.Function2) Bridged.unwrap(leadingIcon), null, (Shape) null,
                colors == null ? null : (ChipColors) colors.real, (ChipElevation) Bridged.unwrap(elevation),
                (BorderStroke) Bridged.unwrap(border), (MutableInteractionSource) null, composer.real, 0, 0, defaults);
        composer.sync();
    }
}
