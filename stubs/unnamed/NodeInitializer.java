package unnamed;

/** Stand-in for the node hook of the R8-built runtime (see ComposeKey), under another name. */
public final class NodeInitializer {
    NodeInitializer() {
    }
}
