package unnamed;

/** Stand-in for kotlin.jvm.functions.Function2 as the decompiled code names it. */
public interface Function2 extends kotlin.jvm.functions.Function2 {
}
