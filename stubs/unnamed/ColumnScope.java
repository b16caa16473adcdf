package unnamed;

/** Stand-in for Compose's ColumnScope: wraps the real scope a Column hands its content. */
public class ColumnScope extends Bridged implements ColumnBlockScope {
    ColumnScope(Object real) {
        super(real);
    }
}
