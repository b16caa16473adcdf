package unnamed;

/** Stand-in for Compose's ComposerImpl (raw R8 name); all its members are ComposerImpl's. */
public class e51 extends UiComposerImpl {
    e51(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
