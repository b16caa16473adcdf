package unnamed;

/** Stand-in for Compose's vector PathBuilder under another name (see PathBuilder). */
public final class PathCommands extends PathBuilder {
    PathCommands() {
        super(32);
    }
}
