package unnamed;

/** Stand-in for Compose's CompositionLocalMap, the class of every stand-in locals map. */
public final class CompositionLocalMapRef extends LocalsMap {
    CompositionLocalMapRef(androidx.compose.runtime.CompositionLocalMap real) {
        super(real);
    }
}
