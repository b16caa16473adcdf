package unnamed;

/** Stand-in for the node hook the R8-built runtime ran after a layout's key hash (raw R8 name; see ComposeKey): it does nothing. */
public final class rc {
    rc() {
    }
}
