package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's Updater (set, and the node hook that Compose 1.9.4 does not have) and an icon getter. */
public final class ComposerSetters {
    private ComposerSetters() {
    }

    /** Updater.set: applies setter (a ComposerSetter or a ComposeUiNodeSetter) to the current node when inserting or when value changed. */
    @SuppressWarnings("unchecked")
    public static void set(ComposerImpl composer, Bridged setter, Object value) {
        Object v = Bridged.unwrap(value);
        androidx.compose.runtime.Composer real = composer.real;
        if (real.getInserting() || !Objects.equals(real.rememberedValue(), v)) {
            real.updateRememberedValue(v);
            real.apply(v, (Function2<Object, Object, kotlin.Unit>) setter.real);
        }
        composer.sync();
    }

    public static void init(ComposerImpl composer, ComposeKey hook) {
    }

    public static void applyBlock(ComposerImpl composer, ComposeKey hook) {
    }

    /** The rain badge's icon (Icons.Filled.WaterDrop). */
    public static IconImage waterDropIcon() {
        return new IconImage(androidx.compose.material.icons.filled.WaterDropKt.getWaterDrop(
                androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    public static void apply(ComposerImpl composer, ComposeKey hook) {
    }

    public static void run(ComposerImpl composer, NodeAction hook) {
    }

    public static VectorIcon arrowLeftIcon() {
        return ArrowIcons.back();
    }

    /** TopAppBarDefaults.topAppBarColors(containerColor). */
    public static Object topBarColors(long container, ComposerImpl composer) {
        Object colors = Bridge.topAppBarColors(container, composer.real, 0);
        composer.sync();
        return colors;
    }
}
