package unnamed;

/** Stand-in for ComposeUiNode.Companion's factory and setters under other names. */
public final class NodeOperations {
    public static final ComposeNodeConstructor CONSTRUCTOR = ComposeNodeFields.b;
    public static final ComposerSetter SET_MEASURE_POLICY = ComposeNodeFields.f;
    public static final ComposerSetter SET_LOCALS = ComposeNodeFields.e;
    public static final ComposerSetter SET_KEY_HASH = ComposeNodeFields.g;
    public static final ComposeKey APPLY_KEY_HASH = ComposeNodeFields.h;
    public static final ComposerSetter SET_MODIFIER = ComposeNodeFields.d;

    private NodeOperations() {
    }
}
