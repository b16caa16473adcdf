package unnamed;

/** Stand-in for Compose's ColumnScope under another name; every stand-in column scope is one. */
public class ComposeScope extends ColumnScope {
    ComposeScope(Object real) {
        super(real);
    }
}
