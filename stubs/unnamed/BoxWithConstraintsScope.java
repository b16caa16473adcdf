package unnamed;

/** Stand-in for Compose's BoxWithConstraintsScope. */
public class BoxWithConstraintsScope extends BoxScope {
    BoxWithConstraintsScope(Object real) {
        super(real);
    }
}
