package unnamed;

/** Stand-in for Compose's ComposableLambda under another name: what rememberComposableLambda gives. */
public class ComposableBlock extends ComposableLambda {
    ComposableBlock(Object real, int arity) {
        super(real, arity);
    }
}
