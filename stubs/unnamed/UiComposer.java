package unnamed;

/** Stand-in for Compose's Composer (another name of it); every instance is an ActiveComposer. */
public interface UiComposer {
}
