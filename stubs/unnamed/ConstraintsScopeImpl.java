package unnamed;

/** Stand-in for the scope a BoxWithConstraints hands its content: its maxWidth and maxHeight (Dp as Float). */
public final class ConstraintsScopeImpl extends BoxWithConstraintsScopeImpl implements ConstraintsScope {
    ConstraintsScopeImpl(Object real) {
        super(real);
    }
}
