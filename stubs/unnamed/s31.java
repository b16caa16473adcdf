package unnamed;

/** Stand-in for kotlin.jvm.functions.Function0 (raw R8 name). */
public interface s31 extends kotlin.jvm.functions.Function0 {
}
