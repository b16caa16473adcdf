package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Stand-in for a composable lambda's type as the decompiled holders name it: (Composer, Int) -> Unit. */
public interface ComposableContent extends Function2 {
}
