package unnamed;

/** Stand-in for kotlin.jvm.functions.Function3 as the decompiled code names it. */
public interface Function3 extends kotlin.jvm.functions.Function3 {
}
