/*
 * Dispatches a Kotlin Function3 call to one of the settings screen's fixed button contents, chosen
 * by the kind given at construction. invoke casts the composer and flags, then casts the scope per
 * branch. Kind 19 uses a ColumnScope for the watch card, and every other listed kind uses a
 * RowScope. The matching ComposableSingletons$SettingsScreenKt result is returned. Unlike the
 * other dispatchers here, an unknown kind throws rather than falling back to a default content.
 */
package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$SettingsScreenKt;

import kotlin.jvm.functions.Function3;

/**
 * The settings screen's fixed contents (ComposableSingletons$SettingsScreenKt), by kind:
 * the cloud sync and watch buttons (a RowScope, or a ColumnScope for the watch card).
 */
public final class SettingsButtonLambda implements Function3 {
    /**
     * Must be one of 19 to 29. Any other value makes every invoke throw IllegalStateException.
     */
    public final int kind;

    public SettingsButtonLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // A bad composer or a null changed value fails here, before the kind is checked.
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            // This is the only column-scoped kind, so its caller must pass a ColumnScope. Passing
            // a RowScope fails the cast.
            case 19:
                return ComposableSingletons$SettingsScreenKt.watchCompatCard((ColumnScope) scope, c, i);
            case 20:
                return ComposableSingletons$SettingsScreenKt.tizenDownloadButtonContent((RowScope) scope, c, i);
            case 21:
                return ComposableSingletons$SettingsScreenKt.cloudSyncConnectButtonContent((RowScope) scope, c, i);
            case 22:
                return ComposableSingletons$SettingsScreenKt.cloudSyncNowButtonContent((RowScope) scope, c, i);
            case 23:
                return ComposableSingletons$SettingsScreenKt.cloudSyncRestoreButtonContent((RowScope) scope, c, i);
            case 24:
                return ComposableSingletons$SettingsScreenKt.cloudSyncDisconnectButtonContent((RowScope) scope, c, i);
            case 25:
                return ComposableSingletons$SettingsScreenKt.cloudSyncDiagButtonContent((RowScope) scope, c, i);
            // Kinds 21 to 27 are the cloud sync controls. Both 25 and 27 are diagnostic buttons,
            // in a regular and a small form.
            case 26:
                return ComposableSingletons$SettingsScreenKt.cloudSyncRetryButtonLabel((RowScope) scope, c, i);
            case 27:
                return ComposableSingletons$SettingsScreenKt.cloudSyncDiagSmallButtonContent((RowScope) scope, c, i);
            case 28:
                return ComposableSingletons$SettingsScreenKt.diagCopyButtonLabel((RowScope) scope, c, i);
            case 29:
                return ComposableSingletons$SettingsScreenKt.updateLaterButtonLabel((RowScope) scope, c, i);
            // An unknown kind fails loudly here. For example, kind 18 throws "no settings content
            // of kind 18" instead of drawing the wrong button.
            default:
                throw new IllegalStateException("no settings content of kind " + kind);
        }
    }
}
