package unnamed;

/** Stand-in for Compose's painterResource(id). */
public final class PainterResources {
    private PainterResources() {
    }

    public static ImagePainter painterResource(ComposerImpl composer, int id) {
        ImagePainter painter = new ImagePainter(androidx.compose.ui.res.PainterResources_androidKt.painterResource(id, composer.real, 0));
        composer.sync();
        return painter;
    }
}
