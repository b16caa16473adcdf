package unnamed;

/** Stand-in for ComposeUiNode's companion holder: d the companion. */
public final class ComposeUiNodeCompanionHolder {
    public static final Object d = androidx.compose.ui.node.ComposeUiNode.Companion;

    private ComposeUiNodeCompanionHolder() {
    }
}
