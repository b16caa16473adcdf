package unnamed;

/** Stand-in for Compose's ColumnScope: wraps the real scope a Column hands its content. */
public class ColumnScope extends Bridged {
    ColumnScope(Object real) {
        super(real);
    }
}
