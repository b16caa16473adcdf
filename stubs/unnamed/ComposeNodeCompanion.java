package unnamed;

/** Stand-in for ComposeUiNode.Companion (the decompiled code only null-checks it). */
public final class ComposeNodeCompanion {
    public static final ComposeNodeCompanion INSTANCE = new ComposeNodeCompanion();

    private ComposeNodeCompanion() {
    }
}
