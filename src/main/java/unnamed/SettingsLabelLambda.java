/*
 * Dispatches a Kotlin Function2 call to one of the settings screen's fixed labels, chosen by the
 * kind given at construction. invoke forwards the composer and flags to the matching
 * ComposableSingletons$SettingsScreenKt method and throws for any other kind.
 */
package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$SettingsScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * The settings screen's fixed contents (ComposableSingletons$SettingsScreenKt), by kind:
 * labels of the speed unit menu and the Drive diagnostic title.
 */
public final class SettingsLabelLambda implements Function2 {
    public final int kind;

    public SettingsLabelLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        // The speed unit labels are kinds 27 (km/h) and 29 (mph), with the diagnostic title at 28
        // between them.
        switch (kind) {
            case 27:
                return ComposableSingletons$SettingsScreenKt.kmhLabel(c, i);
            case 28:
                return ComposableSingletons$SettingsScreenKt.cloudSyncDiagTitle(c, i);
            case 29:
                return ComposableSingletons$SettingsScreenKt.mphLabel(c, i);
            // Any kind outside 27 to 29 throws IllegalStateException, which names the kind,
            // instead of rendering some other label.
            default:
                throw new IllegalStateException("no settings content of kind " + kind);
        }
    }
}
