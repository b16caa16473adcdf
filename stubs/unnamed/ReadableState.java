package unnamed;

/** Stand-in for Compose's State. */
public class ReadableState extends Bridged {
    ReadableState(Object real) {
        super(real);
    }

    public Object getValue() {
        return ((androidx.compose.runtime.State<?>) real).getValue();
    }
}
