package unnamed;

/** Stand-in for Compose's MutableInteractionSource. */
public final class InteractionTracker extends Bridged {
    InteractionTracker(Object real) {
        super(real);
    }
}
