package unnamed;

import androidx.compose.ui.node.ComposeUiNode;

/** Stand-in for ComposeUiNode.Companion's factory and setters (each under the names the decompiled files use). */
public final class ComposeNodeFields {
    private static final ComposeUiNode.Companion NODE = ComposeUiNode.Companion;
    public static final ComposeNodeConstructor constructor = new ComposeNodeConstructor(NODE.getConstructor());
    public static final ComposerSetter setModifier = new ComposerSetter(NODE.getSetModifier());
    public static final ComposerSetter setResolvedCompositionLocals = new ComposerSetter(NODE.getSetResolvedCompositionLocals());
    public static final ComposerSetter setMeasurePolicy = new ComposerSetter(NODE.getSetMeasurePolicy());
    public static final ComposerSetter setCompositeKeyHash = new ComposerSetter(NODE.getSetCompositeKeyHash());
    /**
     * Unlike the fields above, this wraps nothing from ComposeUiNode.Companion, since ComposeKey
     * holds no real object.
     */
    public static final ComposeKey onInit = new ComposeKey();

    private ComposeNodeFields() {
    }

    /**
     * Each name from here to RECONCILE is an alias that refers to the same object as a field
     * above.
     */
    public static final ComposeNodeConstructor CONSTRUCTOR = constructor;
    public static final ComposerSetter SET_MEASURE_POLICY = setMeasurePolicy;
    public static final ComposerSetter SET_LOCAL_MAP = setResolvedCompositionLocals;
    public static final ComposerSetter SET_KEY_HASH = setCompositeKeyHash;
    public static final ComposeKey NODE_INIT = onInit;
    public static final ComposerSetter SET_MODIFIER = setModifier;

    public static final ComposerSetter SET_COMPOSITION_LOCALS = setResolvedCompositionLocals;
    public static final ComposerSetter SET_COMPOSITE_KEY_HASH = setCompositeKeyHash;
    public static final ComposeKey RECONCILE = onInit;

    public static final ComposeNodeConstructor nodeConstructor = constructor;
    public static final ComposerSetter setCompositionLocalMap = setResolvedCompositionLocals;
    /**
     * initNode and onAttach are new objects built with no argument, not aliases of the fields
     * above.
     */
    public static final NodeInitializer initNode = new NodeInitializer();
    public static final ComposerSetter setLocals = setResolvedCompositionLocals;
    public static final ComposerSetter setKeyHash = setCompositeKeyHash;
    public static final ComposeKey keyHashInit = onInit;
    public static final NodeAction onAttach = new NodeAction();
}
