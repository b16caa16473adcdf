package unnamed;

import androidx.compose.material3.ButtonDefaults;

/** Stand-in for material3 ButtonDefaults. */
public final class ButtonStyleDefaults {
    public static final FixedPadding CONTENT_PADDING = new FixedPadding(ButtonDefaults.INSTANCE.getContentPadding());

    private ButtonStyleDefaults() {
    }

    /** buttonColors(containerColor, contentColor); the disabled colours stay the defaults. */
    public static ButtonColorSet buttonColors(long container, long content, ComposerImpl composer, int defaults) {
        // The defaults mask is ignored; only the container and content colours reach Bridge.
        ButtonColorSet colors = new ButtonColorSet(Bridge.buttonColors(container, content, composer.real, 0));
        composer.sync();
        return colors;
    }
}
