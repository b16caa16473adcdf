package unnamed;

/** Stand-in for Compose's vector PathBuilder under another name (see PathBuilder). */
public final class IconPathBuilder extends PathBuilder {
    IconPathBuilder() {
        super(32);
    }
}
