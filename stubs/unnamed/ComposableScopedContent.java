package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Stand-in for a scoped composable lambda's type as the decompiled holders name it: (RowScope or ColumnScope, Composer, Int) -> Unit. */
public interface ComposableScopedContent extends Function3 {
}
