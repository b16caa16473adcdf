package unnamed;

/** Stand-in for Compose's Canvas(modifier, onDraw). */
public final class CanvasComposable {
    private CanvasComposable() {
    }

    public static void canvas(int changed, ComposerImpl composer, kotlin.jvm.functions.Function1 onDraw, ModifierChain modifier) {
        // changed is ignored, because drawCanvas passes 0 to Compose's Canvas.
        ClickableModifier.drawCanvas(changed, composer, onDraw, modifier);
    }
}
