package unnamed;

/** Stand-in for Compose's BoxWithConstraintsScope under another name: its maxWidth and maxHeight (Dp as Float). */
public class BoxWithConstraintsScopeImpl extends BoxWithConstraintsScope {
    BoxWithConstraintsScopeImpl(Object real) {
        super(real);
    }

    public float getMaxWidth() {
        return Bridge.maxWidth((androidx.compose.foundation.layout.BoxWithConstraintsScope) real);
    }

    public float getMaxHeight() {
        return Bridge.maxHeight((androidx.compose.foundation.layout.BoxWithConstraintsScope) real);
    }
}
