/*
 * Renders one fixed text or icon of the settings screen as a two-argument Compose content function
 * of a composer and a changed-flags int. Invoke casts both arguments, then switches on kind to
 * call one static content function with them, with no scope involved. Kinds 0 to 24 each map to
 * one function. Any other kind is accepted by the constructor but throws IllegalStateException
 * when invoked.
 */
package unnamed;

import com.eltatec.app.ui.screens.ComposableSingletons$SettingsScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * The settings screen's fixed contents (ComposableSingletons$SettingsScreenKt), by kind:
 * texts and icons without a scope.
 */
public final class SettingsTextLambda implements Function2 {
    /**
     * Chosen once, so the same instance renders the same content on every call.
     */
    public final int kind;

    public SettingsTextLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        // The flags int reaches the content function unchanged. A null here fails on unboxing
        // before the switch is reached.
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        // Unlike the row variant, no kind needs a scope, so nothing is cast besides the composer
        // and flags.
        switch (kind) {
            case 0:
                return ComposableSingletons$SettingsScreenKt.clearDestinationsTitle(c, i);
            case 1:
                return ComposableSingletons$SettingsScreenKt.clearDestinationsConfirmText(c, i);
            case 2:
                return ComposableSingletons$SettingsScreenKt.speedUnitMenuIcon(c, i);
            case 3:
                return ComposableSingletons$SettingsScreenKt.sendLogsTitle(c, i);
            case 4:
                return ComposableSingletons$SettingsScreenKt.sendLogsCommentLabel(c, i);
            case 5:
                return ComposableSingletons$SettingsScreenKt.sendLogsCommentPlaceholder(c, i);
            case 6:
                return ComposableSingletons$SettingsScreenKt.dictateBugIcon(c, i);
            case 7:
                return ComposableSingletons$SettingsScreenKt.alertVoiceChooseLabel(c, i);
            case 8:
                return ComposableSingletons$SettingsScreenKt.voiceTrailingIcon(c, i);
            case 9:
                return ComposableSingletons$SettingsScreenKt.ferryExclusionLabel(c, i);
            case 10:
                return ComposableSingletons$SettingsScreenKt.listTrailingIcon(c, i);
            case 11:
                return ComposableSingletons$SettingsScreenKt.voiceMenuIcon(c, i);
            case 12:
                return ComposableSingletons$SettingsScreenKt.smallMutedIcon(c, i);
            case 13:
                return ComposableSingletons$SettingsScreenKt.adbInstallTitle(c, i);
            case 14:
                return ComposableSingletons$SettingsScreenKt.adbAddressPlaceholder(c, i);
            case 15:
                return ComposableSingletons$SettingsScreenKt.adbPortPlaceholder(c, i);
            case 16:
                return ComposableSingletons$SettingsScreenKt.firstInstallTitle(c, i);
            case 17:
                return ComposableSingletons$SettingsScreenKt.firstInstallIntro(c, i);
            case 18:
                return ComposableSingletons$SettingsScreenKt.androidAutoHelpTitle(c, i);
            case 19:
                return ComposableSingletons$SettingsScreenKt.androidAutoHelpBody(c, i);
            case 20:
                return ComposableSingletons$SettingsScreenKt.displayNameHint(c, i);
            case 21:
                return ComposableSingletons$SettingsScreenKt.motorwayExclusionLabel(c, i);
            case 22:
                return ComposableSingletons$SettingsScreenKt.tollExclusionLabel(c, i);
            case 23:
                return ComposableSingletons$SettingsScreenKt.vehicleHeightLabel(c, i);
            case 24:
                return ComposableSingletons$SettingsScreenKt.vehicleHeightHint(c, i);
            // Reached for any kind above 24 or below 0: for example, -1 throws with no settings
            // content of kind -1.
            default:
                throw new IllegalStateException("no settings content of kind " + kind);
        }
    }
}
