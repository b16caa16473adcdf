package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Stand-in for ComposeUiNode.Companion's factory and setters (each under the names the decompiled files use). */
public final class ComposeNodeFields {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;
    public static final ComposeNodeConstructor b = new ComposeNodeConstructor(NODE.getConstructor());
    public static final ComposerSetter d = new ComposerSetter(NODE.getSetModifier());
    public static final ComposerSetter e = new ComposerSetter(NODE.getSetResolvedCompositionLocals());
    public static final ComposerSetter f = new ComposerSetter(NODE.getSetMeasurePolicy());
    public static final ComposerSetter g = new ComposerSetter(NODE.getSetCompositeKeyHash());
    public static final ComposeKey h = new ComposeKey();

    private ComposeNodeFields() {
    }

    public static final ComposeNodeConstructor CONSTRUCTOR = b;
    public static final ComposerSetter SET_MEASURE_POLICY = f;
    public static final ComposerSetter SET_LOCAL_MAP = e;
    public static final ComposerSetter SET_KEY_HASH = g;
    public static final ComposeKey NODE_INIT = h;
    public static final ComposerSetter SET_MODIFIER = d;

    public static final ComposeNodeConstructor constructor = b;
    public static final ComposerSetter setMeasurePolicy = f;
    public static final ComposerSetter setResolvedCompositionLocals = e;
    public static final ComposerSetter setCompositeKeyHash = g;
    public static final ComposeKey onInit = h;
    public static final ComposerSetter setModifier = d;

    public static final ComposerSetter SET_COMPOSITION_LOCALS = e;
    public static final ComposerSetter SET_COMPOSITE_KEY_HASH = g;
    public static final ComposeKey RECONCILE = h;

    public static final ComposeNodeConstructor nodeConstructor = b;
    public static final ComposerSetter setCompositionLocalMap = e;
    public static final NodeInitializer initNode = new NodeInitializer();
}
