package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; CompositionLocalMapRef extends them all). */
public class LocalsMap extends LocalValuesMap {
    LocalsMap(Object real) {
        super(real);
    }
}
