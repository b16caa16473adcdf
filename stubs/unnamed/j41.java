package unnamed;

/** Stand-in for kotlin.jvm.functions.Function3 (raw R8 name). */
public interface j41 extends kotlin.jvm.functions.Function3 {
}
