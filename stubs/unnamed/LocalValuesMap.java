package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; CompositionLocalMapRef extends them all). */
public class LocalValuesMap extends LocalValueMap {
    LocalValuesMap(Object real) {
        super(real);
    }
}
