package unnamed;

/** Stand-in for ComposeUiNode.Companion's factory, setters and node check under other names. */
public final class UiNodeOps {
    public static final NodeFactory CONSTRUCTOR = new NodeFactory(ComposeNodeFields.b.real);
    public static final ComposerSetter SET_MEASURE_POLICY = ComposeNodeFields.f;
    public static final ComposerSetter SET_LOCAL_MAP = ComposeNodeFields.e;
    public static final ComposerSetter SET_KEY_HASH = ComposeNodeFields.g;
    public static final ComposeKey VERIFY_NODE = ComposeNodeFields.h;
    public static final ComposerSetter SET_MODIFIER = ComposeNodeFields.d;

    private UiNodeOps() {
    }
}
