/*
 * Holds the node factory and setters; setLocals and setLocalMap share one setter.
 */
package unnamed;

/** Stand-in for ComposeUiNode.Companion's factory and setters under other names. */
public final class UiNodeSetters {
    public static final NodeFactory nodeFactory = new NodeFactory(ComposeNodeFields.constructor.real);
    public static final ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
    public static final ComposerSetter setLocals = ComposeNodeFields.setResolvedCompositionLocals;
    public static final ComposerSetter setKeyHash = ComposeNodeFields.setCompositeKeyHash;
    public static final NodeInitializer initNode = new NodeInitializer();
    public static final ComposerSetter setModifier = ComposeNodeFields.setModifier;

    private UiNodeSetters() {
    }

    public static final ComposerSetter setLocalMap = ComposeNodeFields.setResolvedCompositionLocals;
    public static final ComposeKey reuseHook = ComposeNodeFields.onInit;
}
