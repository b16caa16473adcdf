package unnamed;

/** Stand-in for Compose's FlowRowScope/RowScope under another name; RowScopeRef extends it. */
public class ChipRowScope extends RowScope {
    ChipRowScope(Object real) {
        super(real);
    }
}
