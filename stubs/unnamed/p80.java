package unnamed;

/** Stand-in for Compose's Composer (raw R8 name); every instance is an ActiveComposer. */
public interface p80 {
}
