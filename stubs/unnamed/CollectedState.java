package unnamed;

/** Stand-in for the State that collectAsState gives. */
public final class CollectedState extends State implements MutableValueState {
    CollectedState(Object real) {
        super(real);
    }

    /** collectAsState's State is a produced state, a MutableState underneath. */
    @Override
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        ((androidx.compose.runtime.MutableState<Object>) real).setValue(value);
    }
}
