package unnamed;

/** Stand-in for ComposeUiNode (the decompiled code only null-checks its companion). */
public final class UiNode {
    public static final ComposeNodeCompanion COMPANION = ComposeNodeCompanion.INSTANCE;

    private UiNode() {
    }
}
