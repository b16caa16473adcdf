package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$AiSettingsScreenKt;

import kotlin.jvm.functions.Function3;

/**
 * Fixed contents (with a scope) of the AI settings screen's holder: kinds 2 the catalog card and 3 the
 * privacy card (ColumnScope); 4 the wipe-keys, 5 the save-key and 6 the test-key button labels (RowScope).
 */
public final class ThreeArgLambda implements Function3 {
    public final int kind;

    public ThreeArgLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 2:
                return ComposableSingletons$AiSettingsScreenKt.catalogCard((ComposeScope) scope, c, i);
            case 3:
                return ComposableSingletons$AiSettingsScreenKt.privacyCard((ComposeScope) scope, c, i);
            case 4:
                return ComposableSingletons$AiSettingsScreenKt.wipeKeysLabel((RowScope) scope, c, i);
            case 5:
                return ComposableSingletons$AiSettingsScreenKt.saveKeyLabel((RowScope) scope, c, i);
            default:
                return ComposableSingletons$AiSettingsScreenKt.testKeyLabel((RowScope) scope, c, i);
        }
    }
}
