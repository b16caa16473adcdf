package unnamed;

/** Stand-in for one of ComposeUiNode's setters (SetMeasurePolicy, SetModifier, ...), applied by UpdaterRef.set. */
public final class ComposeUiNodeSetter extends Bridged {
    ComposeUiNodeSetter(Object real) {
        super(real);
    }
}
