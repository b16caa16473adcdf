package unnamed;

/** Stand-in for Compose's RowScope: wraps the real scope a Row (or a Button) hands its content; ChipRowScope extends it. */
public class RowScope extends Bridged implements RowBlockScope {
    RowScope(Object real) {
        super(real);
    }
}
