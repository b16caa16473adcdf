package unnamed;

/** Stand-in for Compose's ColumnScope: wraps the real scope a Column (or a Card) hands its content; ComposeScope extends it. */
public class ColumnScope extends Bridged {
    ColumnScope(Object real) {
        super(real);
    }
}
