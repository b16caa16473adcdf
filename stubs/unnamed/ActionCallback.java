package unnamed;

import kotlin.Unit;

/** Stand-in for kotlin's () -> Unit (a callback such as onDismiss). */
public interface ActionCallback extends kotlin.jvm.functions.Function0 {
}
