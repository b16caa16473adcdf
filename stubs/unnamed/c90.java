package unnamed;

/** Stand-in for ComposeUiNode.Constructor, the factory a layout node is created with (raw R8 name). */
public final class c90 extends Bridged {
    c90(Object real) {
        super(real);
    }
}
