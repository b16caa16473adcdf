package unnamed;

/** Stand-in for Compose's Composer; every instance is an ActiveComposer. */
public interface ComposerRef {
}
