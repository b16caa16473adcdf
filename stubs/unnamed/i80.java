package unnamed;

/** Stand-in for ComposeUiNode's companion holder (raw R8 name): d the companion. */
public final class i80 {
    public static final Object d = androidx.compose.ui.node.ComposeUiNode.Companion;

    private i80() {
    }
}
