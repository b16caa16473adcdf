package unnamed;

/** Stand-in for Compose's CompositionLocalMap (raw R8 name), the class of every stand-in locals map. */
public final class ui2 extends LocalsMap {
    ui2(androidx.compose.runtime.CompositionLocalMap real) {
        super(real);
    }
}
