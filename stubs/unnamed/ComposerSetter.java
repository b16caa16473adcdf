package unnamed;

/** Stand-in for one of ComposeUiNode's setters (SetMeasurePolicy, SetModifier, ...), applied with Updater.set. */
public final class ComposerSetter extends Bridged {
    ComposerSetter(Object real) {
        super(real);
    }
}
