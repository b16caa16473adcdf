package unnamed;

/** Stand-in for Compose's RowScope: wraps the real scope a Row (or a Button) hands its content. */
public class RowScope extends Bridged {
    RowScope(androidx.compose.foundation.layout.RowScope real) {
        super(real);
    }
}
