package unnamed;

/**
 * Stand-in for the node hook the R8-built runtime applied after a layout's key hash; Compose 1.9.4's
 * Layout has none, so applying it does nothing.
 */
public final class ComposeKey {
    ComposeKey() {
    }
}
