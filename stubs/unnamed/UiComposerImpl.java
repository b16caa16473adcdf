package unnamed;

/** Stand-in for Compose's ComposerImpl under another name; all its members are ComposerImpl's. */
public class UiComposerImpl extends ComposerImpl {
    UiComposerImpl(androidx.compose.runtime.Composer real) {
        super(real);
    }
}
