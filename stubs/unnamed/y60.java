package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** Stand-in for Compose's ComposableLambdaImpl (raw R8 name; see ComposableLambda). */
public final class y60 extends ComposableLambda implements Function2, Function3 {
    public y60(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
