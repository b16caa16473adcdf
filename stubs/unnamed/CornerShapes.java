/*
 * Delegates to Bridge.roundedCorners.
 */
package unnamed;

/** Stand-in for RoundedCornerShape(radius.dp). */
public final class CornerShapes {
    private CornerShapes() {
    }

    public static androidx.compose.ui.graphics.Shape rounded(float radius) {
        return Bridge.roundedCorners(radius);
    }
}
