package unnamed;

/** Stand-in for ComposeUiNode.Companion's factory and setters under other names. */
public final class NodeOperations {
    public static final ComposeNodeConstructor CONSTRUCTOR = ComposeNodeFields.constructor;
    public static final ComposerSetter SET_MEASURE_POLICY = ComposeNodeFields.setMeasurePolicy;
    public static final ComposerSetter SET_LOCALS = ComposeNodeFields.setResolvedCompositionLocals;
    public static final ComposerSetter SET_KEY_HASH = ComposeNodeFields.setCompositeKeyHash;
    public static final ComposeKey APPLY_KEY_HASH = ComposeNodeFields.onInit;
    public static final ComposerSetter SET_MODIFIER = ComposeNodeFields.setModifier;

    private NodeOperations() {
    }
}
