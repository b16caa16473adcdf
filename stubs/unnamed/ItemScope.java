package unnamed;

/** Stand-in for Compose's LazyItemScope: wraps the real scope a lazy list item gets. */
public final class ItemScope extends Bridged {
    ItemScope(Object real) {
        super(real);
    }
}
