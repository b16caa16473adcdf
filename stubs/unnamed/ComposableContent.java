package unnamed;

/** Stand-in for a composable lambda's type as the decompiled holders name it: (Composer, Int) -> Unit. */
public interface ComposableContent extends Function2 {
}
