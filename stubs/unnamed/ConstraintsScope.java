package unnamed;

/** Stand-in for Compose's BoxWithConstraintsScope as a type (ConstraintsScopeImpl is the one a BoxWithConstraints hands its content). */
public interface ConstraintsScope {
}
