package unnamed;

import androidx.compose.ui.res.PainterResources_androidKt;

/** Stand-in for Compose's painterResource (R8-merged holder). */
public final class ColorsKt {
    private ColorsKt() {
    }

    public static Painter painterResource(ComposerImpl composer, int id) {
        // Passes 0 as the changed flags rather than the caller's, so Compose checks the id for
        // changes itself.
        Painter painter = new Painter(PainterResources_androidKt.painterResource(id, composer.real, 0));
        composer.sync();
        return painter;
    }
}
