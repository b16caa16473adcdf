/*
 * Renders one fixed piece of the settings screen as a three-argument Compose content function of a
 * scope, a composer and a changed-flags int. The piece is chosen once by an int kind. On each
 * invoke, the composer and flags are cast, and a switch on kind forwards all three values to one
 * static content function and returns its result. Kinds 18, 20 and 22 expect a ColumnScope and
 * every other listed kind a RowScope, so the caller's scope must match the kind. Kinds outside 0
 * to 22 fail only when invoked.
 */
package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$SettingsScreenKt;

import kotlin.jvm.functions.Function3;

/**
 * The settings screen's fixed contents (ComposableSingletons$SettingsScreenKt), by kind:
 * button labels and cards (a RowScope, or a ColumnScope for the cards).
 */
public final class SettingsRowLambda implements Function3 {
    /**
     * Fixed at construction, so one instance always renders the same content. The constructor does
     * not check its range.
     */
    public final int kind;

    public SettingsRowLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // Both casts run before the switch, so a wrong composer type or a null flags value fails
        // for every kind, unknown ones included. Unboxing a null Integer throws
        // NullPointerException.
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 0:
                return ComposableSingletons$SettingsScreenKt.okAccentButtonLabel((RowScope) scope, c, i);
            case 1:
                return ComposableSingletons$SettingsScreenKt.cancelButtonLabel((RowScope) scope, c, i);
            case 2:
                return ComposableSingletons$SettingsScreenKt.circuitDemoButtonContent((RowScope) scope, c, i);
            case 3:
                return ComposableSingletons$SettingsScreenKt.sendLogsConfirmButtonLabel((RowScope) scope, c, i);
            case 4:
                return ComposableSingletons$SettingsScreenKt.backButtonLabel((RowScope) scope, c, i);
            case 5:
                return ComposableSingletons$SettingsScreenKt.restartAppButtonLabel((RowScope) scope, c, i);
            case 6:
                return ComposableSingletons$SettingsScreenKt.infoCloseButtonLabel((RowScope) scope, c, i);
            case 7:
                return ComposableSingletons$SettingsScreenKt.okButtonLabel((RowScope) scope, c, i);
            case 8:
                return ComposableSingletons$SettingsScreenKt.okBoldButtonLabel((RowScope) scope, c, i);
            case 9:
                return ComposableSingletons$SettingsScreenKt.historyCancelButtonLabel((RowScope) scope, c, i);
            case 10:
                return ComposableSingletons$SettingsScreenKt.laterButtonLabel((RowScope) scope, c, i);
            case 11:
                return ComposableSingletons$SettingsScreenKt.manualInstallButtonLabel((RowScope) scope, c, i);
            case 12:
                return ComposableSingletons$SettingsScreenKt.ttsInstallButtonLabel((RowScope) scope, c, i);
            case 13:
                return ComposableSingletons$SettingsScreenKt.firstInstallButtonLabel((RowScope) scope, c, i);
            case 14:
                return ComposableSingletons$SettingsScreenKt.sendEmailButtonLabel((RowScope) scope, c, i);
            case 15:
                return ComposableSingletons$SettingsScreenKt.watchCloseButtonLabel((RowScope) scope, c, i);
            case 16:
                return ComposableSingletons$SettingsScreenKt.openAndroidAutoButtonLabel((RowScope) scope, c, i);
            case 17:
                return ComposableSingletons$SettingsScreenKt.helpDialogCloseButtonLabel((RowScope) scope, c, i);
            case 18:
                // One of the three kinds cast to ColumnScope. Passing a RowScope here throws
                // ClassCastException.
                return ComposableSingletons$SettingsScreenKt.androidAutoEnableCard((ColumnScope) scope, c, i);
            case 19:
                return ComposableSingletons$SettingsScreenKt.ttsSettingsButtonLabel((RowScope) scope, c, i);
            case 20:
                return ComposableSingletons$SettingsScreenKt.androidAutoDiagnosticContent((ColumnScope) scope, c, i);
            case 21:
                return ComposableSingletons$SettingsScreenKt.retryProbeButtonContent((RowScope) scope, c, i);
            case 22:
                return ComposableSingletons$SettingsScreenKt.watchRoadmapCard((ColumnScope) scope, c, i);
            default:
                // The message carries the kind: for example, kind 23 throws with no settings
                // content of kind 23.
                throw new IllegalStateException("no settings content of kind " + kind);
        }
    }
}
