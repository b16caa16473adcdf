package unnamed;

/** Stand-in for an R8 outline of remember { MutableInteractionSource() } after an empty slot. */
public final class InteractionSources {
    private InteractionSources() {
    }

    public static InteractionTracker createAndRemember(ComposerImpl composer) {
        InteractionTracker source = new InteractionTracker(Bridge.interactionSource());
        composer.updateRememberedValue(source);
        return source;
    }
}
