package unnamed;

/**
 * Stand-in for the node hook the R8-built runtime ran after a layout's key hash (see ComposeKey);
 * Compose 1.9.4's Layout has none, so running it does nothing.
 */
public final class NodeAction {
    NodeAction() {
    }
}
