package unnamed;

import kotlin.Unit;

/** Stand-in for kotlin's (T) -> Unit (a callback such as onSelect). */
public interface ValueCallback extends kotlin.jvm.functions.Function1 {
}
