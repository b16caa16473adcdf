package unnamed;

import androidx.compose.material3.ButtonDefaults;

/** Stand-in for material3 ButtonDefaults: the defaults (INSTANCE) and buttonColors(...). */
public final class ButtonDefaultsRef {
    public static final ButtonDefaultsInstance INSTANCE = new ButtonDefaultsInstance(ButtonDefaults.INSTANCE);

    private ButtonDefaultsRef() {
    }

    /** buttonColors(containerColor); bits 1-3 of defaults leave the content and disabled colours at their defaults. */
    public static ButtonColorSet buttonColors(long container, long content, ComposerImpl composer, int defaults) {
        ButtonColorSet colors = new ButtonColorSet(Bridge.buttonColors(container, composer.real, 0));
        composer.sync();
        return colors;
    }
}
