package unnamed;

/** Stand-in for an R8-merged holder: clip(shape), offset(x, y), padding(all), listOf(array), the back arrow and delete icons. */
public final class IconFactory {
    private IconFactory() {
    }

    public static ModifierChain clip(ModifierChain modifier, Object shape) {
        return ModifierChain.of(Bridge.clip(ModifierChain.realModifier(modifier), (androidx.compose.ui.graphics.Shape) Bridged.unwrap(shape)));
    }

    public static ModifierChain offset(ModifierChain modifier, float x, float y) {
        return ModifierChain.of(Bridge.offset(ModifierChain.realModifier(modifier), x, y));
    }

    public static ModifierChain padding(ModifierChain modifier, float all) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), all));
    }

    public static java.util.List<Object> listOf(Object[] items) {
        return java.util.Arrays.asList(items);
    }

    /** Icons.Filled.ArrowBack. */
    public static IconVector back() {
        return new IconVector(androidx.compose.material.icons.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    public static IconVector getArrowBack() {
        return back();
    }

    /** Icons.Filled.Delete. */
    public static IconVector getDelete() {
        return new IconVector(androidx.compose.material.icons.filled.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.BugReport (the Drive diagnostic). */
    public static VectorIcon diagIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.BugReportKt.getBugReport(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** Icons.Filled.ArrowDropDown (a menu's trailing icon). */
    public static VectorIcon menuIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.ArrowDropDownKt.getArrowDropDown(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
