package unnamed;

/** Stand-in for ComposeUiNode.Companion's factory and setters under other names. */
public final class UiNodeSetters {
    public static final NodeFactory nodeFactory = new NodeFactory(ComposeNodeFields.b.real);
    public static final ComposerSetter setMeasurePolicy = ComposeNodeFields.f;
    public static final ComposerSetter setLocals = ComposeNodeFields.e;
    public static final ComposerSetter setKeyHash = ComposeNodeFields.g;
    public static final NodeInitializer initNode = new NodeInitializer();
    public static final ComposerSetter setModifier = ComposeNodeFields.d;

    private UiNodeSetters() {
    }

    public static final ComposerSetter setLocalMap = ComposeNodeFields.e;
    public static final ComposeKey reuseHook = ComposeNodeFields.h;
}
