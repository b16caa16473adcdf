package unnamed;

/** Stand-in for Compose's padding modifiers (unset sides are 0). */
public final class PaddingHelper {
    private PaddingHelper() {
    }

    /**
     * defaults is ignored: each side keeps its passed value, where Kotlin's default mask would
     * reset flagged sides to 0.
     */
    public static ModifierChain padding(ModifierChain modifier, float start, float top, float end, float bottom, int defaults) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), start, top, end, bottom));
    }

    public static ModifierChain padding(ModifierChain modifier, float horizontal, float vertical) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), horizontal, vertical));
    }

    public static ModifierChain symmetricPadding(ModifierChain modifier, float horizontal, float vertical, int defaults) {
        return padding(modifier, horizontal, vertical);
    }

    public static ModifierChain padding(ModifierChain modifier, float horizontal, float vertical, int defaults) {
        return padding(modifier, horizontal, vertical);
    }

    public static ModifierChain padding(ModifierChain modifier, float all) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), all));
    }

    public static ModifierChain paddingAll(ModifierChain modifier, float all) {
        return padding(modifier, all);
    }

    public static ModifierChain paddingSymmetric(ModifierChain modifier, float horizontal, float vertical) {
        return padding(modifier, horizontal, vertical);
    }

    /** padding(horizontal, vertical); bit 0 of defaults leaves horizontal unset (0). */
    public static ModifierChain paddingVerticalOnly(ModifierChain modifier, float horizontal, float vertical, int defaults) {
        // Only bit 0 is read; bit 1 leaves vertical as passed.
        return padding(modifier, (defaults & 1) != 0 ? 0f : horizontal, vertical);
    }

    /** Icons.Filled.CloudOff (an R8-merged icon getter). */
    public static VectorIcon disconnectIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.CloudOffKt.getCloudOff(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    /** CardDefaults.cardColors(containerColor). */
    public static Object cardColors(long container, ComposerImpl composer, int changed) {
        // changed is dropped; 0 goes to Compose, which then compares every argument itself.
        Object colors = EnergyCardBridge.cardColors(container, composer.real, 0);
        composer.sync();
        return colors;
    }

    public static ModifierChain paddingSymmetric(ModifierChain modifier, float horizontal, float vertical, int defaults) {
        return padding(modifier, horizontal, vertical);
    }

    public static void boxWithConstraints(ModifierChain modifier, Object contentAlignment, Object content, ComposerImpl composer,
            int changed, int defaults) {
        LayoutHelpers.boxWithConstraints(modifier, contentAlignment, content, composer, changed, defaults);
    }

    public static ModifierChain padding(ModifierChain modifier, PaddingSpec padding) {
        return ModifierChain.of(Bridge.padding(ModifierChain.realModifier(modifier), (androidx.compose.foundation.layout.PaddingValues) padding.real));
    }
}
