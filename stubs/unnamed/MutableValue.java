package unnamed;

/** Stand-in for Compose's MutableState. */
public class MutableValue extends Bridged implements MutableState {
    MutableValue(Object real) {
        super(real);
    }

    public Object getValue() {
        return ((androidx.compose.runtime.MutableState<?>) real).getValue();
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        ((androidx.compose.runtime.MutableState<Object>) real).setValue(value);
    }
}
