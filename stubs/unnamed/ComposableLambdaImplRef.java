package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Stand-in for Compose's ComposableLambdaImpl (see ComposableLambda). */
public final class ComposableLambdaImplRef extends ComposableLambda implements Function2, Function3 {
    public ComposableLambdaImplRef(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
