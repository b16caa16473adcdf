package unnamed;

/** Stand-in for the node hook the R8-built runtime ran after a layout's key hash (see ComposeKey): it does nothing. */
public final class NodeHook {
    NodeHook() {
    }
}
