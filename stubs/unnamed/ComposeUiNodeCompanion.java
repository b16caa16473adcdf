package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Stand-in for ComposeUiNode.Companion's factory and setters: b Constructor, d SetModifier, e SetResolvedCompositionLocals, f SetMeasurePolicy, g SetCompositeKeyHash, h the node hook. */
public final class ComposeUiNodeCompanion {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;
    public static final UiNodeConstructor b = new UiNodeConstructor(NODE.getConstructor());
    public static final ComposeUiNodeSetter d = new ComposeUiNodeSetter(NODE.getSetModifier());
    public static final ComposeUiNodeSetter e = new ComposeUiNodeSetter(NODE.getSetResolvedCompositionLocals());
    public static final ComposeUiNodeSetter f = new ComposeUiNodeSetter(NODE.getSetMeasurePolicy());
    public static final ComposeUiNodeSetter g = new ComposeUiNodeSetter(NODE.getSetCompositeKeyHash());
    public static final NodeHook h = new NodeHook();

    private ComposeUiNodeCompanion() {
    }
}
