package unnamed;

/** Stand-in for ComposeUiNode's companion holder: the Companion. */
public final class ComposeUiNodeCompanionHolder {
    public static final Object Companion = androidx.compose.ui.node.ComposeUiNode.Companion;

    private ComposeUiNodeCompanionHolder() {
    }
}
