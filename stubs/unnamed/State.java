package unnamed;

/** Stand-in for Compose's State under another name. */
public class State extends ReadableState {
    State(Object real) {
        super(real);
    }
}
