package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; CompositionLocalMapRef extends them all). */
public class LocalValueMap extends LocalMap {
    LocalValueMap(Object real) {
        super(real);
    }
}
