package unnamed;

/** Stand-in for ComposeUiNode.Constructor, the factory a layout node is created with. */
public final class ComposeNodeConstructor extends Bridged {
    ComposeNodeConstructor(Object real) {
        super(real);
    }
}
