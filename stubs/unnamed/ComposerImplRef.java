package unnamed;

/** Stand-in for Compose's ComposerImpl; all its members are ComposerImpl's. */
public class ComposerImplRef extends UiComposerImpl {
    ComposerImplRef(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
