package unnamed;

/** Stand-in for one of ComposeUiNode's setters (SetMeasurePolicy, SetModifier, ...; raw R8 name), applied by wf3.i. */
public final class gi extends Bridged {
    gi(Object real) {
        super(real);
    }
}
