/*
 * Wraps ComposeUiNode.Companion's node factory and setters once, at class load.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Stand-in for ComposeUiNode.Companion's factory and setters (Constructor, SetModifier, SetResolvedCompositionLocals, SetMeasurePolicy, SetCompositeKeyHash) and the node hook. */
public final class ComposeUiNodeCompanion {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;
    public static final UiNodeConstructor constructor = new UiNodeConstructor(NODE.getConstructor());
    public static final ComposeUiNodeSetter setModifier = new ComposeUiNodeSetter(NODE.getSetModifier());
    public static final ComposeUiNodeSetter setResolvedCompositionLocals = new ComposeUiNodeSetter(NODE.getSetResolvedCompositionLocals());
    public static final ComposeUiNodeSetter setMeasurePolicy = new ComposeUiNodeSetter(NODE.getSetMeasurePolicy());
    public static final ComposeUiNodeSetter setCompositeKeyHash = new ComposeUiNodeSetter(NODE.getSetCompositeKeyHash());
    public static final NodeHook nodeHook = new NodeHook();

    private ComposeUiNodeCompanion() {
    }
}
