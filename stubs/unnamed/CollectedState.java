package unnamed;

/** Stand-in for the State that collectAsState gives. */
public final class CollectedState extends State {
    CollectedState(Object real) {
        super(real);
    }
}
