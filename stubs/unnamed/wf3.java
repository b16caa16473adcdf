package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function2;

/** Stand-in for Compose's Updater (raw R8 name): i set, h the node hook (Compose 1.9.4 has none). */
public final class wf3 {
    private wf3() {
    }

    /** Updater.set: applies setter to the current node when inserting or when value changed. */
    @SuppressWarnings("unchecked")
    public static void i(ComposerImpl composer, gi setter, Object value) {
        Object v = Bridged.unwrap(value);
        androidx.compose.runtime.Composer real = composer.real;
        if (real.getInserting() || !Objects.equals(real.rememberedValue(), v)) {
            real.updateRememberedValue(v);
            real.apply(v, (Function2<Object, Object, kotlin.Unit>) setter.real);
        }
        composer.sync();
    }

    public static void h(ComposerImpl composer, rc hook) {
    }
}
