package unnamed;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.Indication;
import androidx.compose.foundation.interaction.MutableInteractionSource;

/** Stand-in for an R8-merged holder: Canvas(modifier, onDraw) (drawCanvas), clickable(...) with and without a source, a download icon. */
public final class ClickableModifier {
    private ClickableModifier() {
    }

    /** Canvas: onDraw gets a stand-in DrawScope. */
    @SuppressWarnings("unchecked")
    public static void drawCanvas(int changed, ComposerImpl composer, kotlin.jvm.functions.Function1 onDraw, ModifierChain modifier) {
        CanvasKt.Canvas(ModifierChain.realModifier(modifier), scope -> {
            onDraw.invoke(new DrawScope(scope));
            return kotlin.Unit.INSTANCE;
        }, composer.real, 0);
        composer.sync();
    }

    /** clickable(interactionSource, indication, enabled = true, onClick); bit 2 of defaults leaves enabled unset. */
    public static ModifierChain clickable(ModifierChain modifier, Object interactionSource, Object indication, boolean enabled,
            Object role, kotlin.jvm.functions.Function0 onClick, int defaults) {
        return ModifierChain.of(Bridge.clickable(ModifierChain.realModifier(modifier), (MutableInteractionSource) Bridged.unwrap(interactionSource),
                (Indication) Bridged.unwrap(indication), (defaults & 4) != 0 || enabled, Bridged.action(onClick)));
    }

    /** clickable(enabled = true, onClick): the decompiled calls leave enabled, label and role unset. */
    public static ModifierChain clickable(ModifierChain modifier, boolean enabled, Object label, kotlin.jvm.functions.Function0 onClick, int defaults) {
        return ModifierChain.of(Bridge.clickable(ModifierChain.realModifier(modifier), (defaults & 1) != 0 || enabled, Bridged.action(onClick)));
    }

    /** Icons.Filled.Download (an R8-merged icon getter). */
    public static VectorIcon downloadIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.DownloadKt.getDownload(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
