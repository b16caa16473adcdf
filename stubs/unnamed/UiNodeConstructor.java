package unnamed;

/** Stand-in for ComposeUiNode.Constructor, the factory a layout node is created with. */
public final class UiNodeConstructor extends Bridged {
    UiNodeConstructor(Object real) {
        super(real);
    }
}
