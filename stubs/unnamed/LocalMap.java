package unnamed;

/** Stand-in for Compose's CompositionLocalMap (one of its names; CompositionLocalMapRef extends them all). */
public class LocalMap extends CompositionLocals {
    LocalMap(Object real) {
        super(real);
    }
}
