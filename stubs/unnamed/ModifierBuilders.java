package unnamed;

/** Stand-in for an R8-merged holder: clip(shape) and listOf(array). */
public final class ModifierBuilders {
    private ModifierBuilders() {
    }

    public static ModifierChain clip(ModifierChain modifier, Object shape) {
        return IconFactory.clip(modifier, shape);
    }

    @SuppressWarnings("unchecked")
    public static <T> java.util.List<T> listOf(T[] items) {
        // Unlike Kotlin's listOf, which returns its shared emptyList() for no items, an empty
        // array here gives an empty list backed by that array.
        return java.util.Arrays.asList(items);
    }
}
