package unnamed;

/** Stand-in for kotlin.jvm.functions.Function2 (raw R8 name). */
public interface i41 extends kotlin.jvm.functions.Function2 {
}
