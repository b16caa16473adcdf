package unnamed;

/** Stand-in for Compose's RowScope (raw R8 name); every stand-in row scope is one. */
public class zv2 extends ChipRowScope {
    zv2(Object real) {
        super(real);
    }
}
