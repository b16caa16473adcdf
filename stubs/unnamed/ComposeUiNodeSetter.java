package unnamed;

/** Stand-in for one of ComposeUiNode's setters (SetMeasurePolicy, SetModifier, ...), applied by UpdaterRef.i. */
public final class ComposeUiNodeSetter extends Bridged {
    ComposeUiNodeSetter(Object real) {
        super(real);
    }
}
