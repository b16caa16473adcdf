package unnamed;

/** Stand-in for Compose's RowScope; every stand-in row scope is one. */
public class RowScopeRef extends ChipRowScope {
    RowScopeRef(Object real) {
        super(real);
    }
}
