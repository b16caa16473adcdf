package unnamed;

/** Stand-in for Compose's FlowRowScope/RowScope under another name; every stand-in row scope is one. */
public class ChipRowScope extends RowScope {
    ChipRowScope(Object real) {
        super(real);
    }
}
