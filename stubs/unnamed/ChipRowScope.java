package unnamed;

/** Stand-in for Compose's FlowRowScope/RowScope under another name; zv2 extends it. */
public class ChipRowScope extends RowScope {
    ChipRowScope(Object real) {
        super(real);
    }
}
