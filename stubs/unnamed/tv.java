package unnamed;

import androidx.compose.material3.ButtonDefaults;

/** Stand-in for material3 ButtonDefaults (raw R8 name): a the defaults, a(...) buttonColors. */
public final class tv {
    public static final dg2 a = new dg2(ButtonDefaults.INSTANCE);

    private tv() {
    }

    /** buttonColors(containerColor); bits 1-3 of defaults leave the content and disabled colours at their defaults. */
    public static ButtonColorSet a(long container, long content, ComposerImpl composer, int defaults) {
        ButtonColorSet colors = new ButtonColorSet(Bridge.buttonColors(container, composer.real, 0));
        composer.sync();
        return colors;
    }
}
