package unnamed;

/** Stand-in for ComposeUiNode.Companion's factory, setters and node check under other names. */
public final class UiNodeOps {
    public static final NodeFactory CONSTRUCTOR = new NodeFactory(ComposeNodeFields.constructor.real);
    public static final ComposerSetter SET_MEASURE_POLICY = ComposeNodeFields.setMeasurePolicy;
    public static final ComposerSetter SET_LOCAL_MAP = ComposeNodeFields.setResolvedCompositionLocals;
    public static final ComposerSetter SET_KEY_HASH = ComposeNodeFields.setCompositeKeyHash;
    public static final ComposeKey VERIFY_NODE = ComposeNodeFields.onInit;
    public static final ComposerSetter SET_MODIFIER = ComposeNodeFields.setModifier;

    private UiNodeOps() {
    }
}
