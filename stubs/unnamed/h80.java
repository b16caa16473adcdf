package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Stand-in for ComposeUiNode.Companion's factory and setters (raw R8 name): b Constructor, d SetModifier, e SetResolvedCompositionLocals, f SetMeasurePolicy, g SetCompositeKeyHash, h the node hook. */
public final class h80 {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;
    public static final c90 b = new c90(NODE.getConstructor());
    public static final gi d = new gi(NODE.getSetModifier());
    public static final gi e = new gi(NODE.getSetResolvedCompositionLocals());
    public static final gi f = new gi(NODE.getSetMeasurePolicy());
    public static final gi g = new gi(NODE.getSetCompositeKeyHash());
    public static final rc h = new rc();

    private h80() {
    }
}
