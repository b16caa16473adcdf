/*
 * Holds the settings screen's small reusable content blocks: dialog titles and bodies, button
 * labels, icons and a few cards, each drawn through a Composer. The static initializer wraps each
 * block in a ComposableLambdaHolder and stores it in a static field. The getLambda getters on
 * INSTANCE read those fields back, and the public static methods call the private bodies directly.
 * Each drawing body has the same frame: derive changedParams and forceFlag from $changed, draw
 * only when shouldExecute agrees, and otherwise skipToGroupEnd. Text comes from AppSettings by
 * key, and most blocks substitute a fixed French string when the lookup is blank. Mutable state
 * appears in two places: a remembered help flag inside androidAutoEnableCard, and the sync icon
 * cached in SyncIconCache.
 */
package com.eltatec.app.ui.screens;

import android.content.Context;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.components.AndroidAutoDiagnosticCardKt;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.text.StringsKt;

import unnamed.AccountIcons;
import unnamed.ActionCallback;
import unnamed.ActionIcons;
import unnamed.ActiveComposer;
import unnamed.AlignmentConstants;
import unnamed.Arrangements;
import unnamed.BoxHelper;
import unnamed.BoxLayout;
import unnamed.ClickableModifier;
import unnamed.ColorAlphaUtils;
import unnamed.ColorTools;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScope;
import unnamed.ComposableContent;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposableScopedContent;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.ComposeStateFactory;
import unnamed.Composer;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerSetter;
import unnamed.CompositionLocals;
import unnamed.EmptyMarker;
import unnamed.FontWeights;
import unnamed.HorizontalArrangement;
import unnamed.IconComposable;
import unnamed.IconFactory;
import unnamed.ImageVectorBuilder;
import unnamed.InfoIcons;
import unnamed.LayoutMeasureHelper;
import unnamed.LayoutShortcuts;
import unnamed.LocalsMap;
import unnamed.MeasurePolicyRef;
import unnamed.MicIcons;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.MutableState;
import unnamed.NodeInitializer;
import unnamed.NodeUpdater;
import unnamed.PaddingHelper;
import unnamed.PathCommands;
import unnamed.PathStarts;
import unnamed.RestoreIcons;
import unnamed.RowScope;
import unnamed.ScrollState;
import unnamed.SettingsButtonLambda;
import unnamed.SettingsLabelLambda;
import unnamed.SettingsRowLambda;
import unnamed.SettingsTextLambda;
import unnamed.Sizes;
import unnamed.SolidBrush;
import unnamed.SpacedLabels;
import unnamed.Spacers;
import unnamed.StateAction;
import unnamed.SyncIconCache;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.VectorDefaults;
import unnamed.VectorIcon;
import unnamed.VerticalAlignment;
import unnamed.WatchIcons;
import unnamed.WeightModifier;

/**
 * Has no instance state. INSTANCE is the receiver for the getLambda...$app getters, which are
 * instance methods that return static fields filled once when the class is initialized.
 */
public final class ComposableSingletons$SettingsScreenKt {
    public static final ComposableSingletons$SettingsScreenKt INSTANCE = new ComposableSingletons$SettingsScreenKt();
    /**
     * A field's name carries the key of its holder. An underscore before the number marks a
     * negative key, so _lambda$_1876617083 holds key -1876617083. ComposableContent fields pair
     * with bodies that take only a composer. ComposableScopedContent fields pair with bodies that
     * also take a RowScope or ColumnScope.
     */
    private static ComposableContent lambda$580319553;
    private static ComposableContent _lambda$_1876617083;
    private static ComposableContent _lambda$_1779008850;
    private static ComposableScopedContent _lambda$_2018625858;
    private static ComposableScopedContent _lambda$_434659392;
    private static ComposableScopedContent lambda$1667166874;
    private static ComposableScopedContent lambda$1463786691;
    private static ComposableContent _lambda$_1283681699;
    private static ComposableContent _lambda$_426457737;
    private static ComposableContent lambda$1892735598;
    private static ComposableContent lambda$274409007;
    private static ComposableScopedContent lambda$2084462101;
    private static ComposableScopedContent lambda$672511187;
    private static ComposableContent lambda$1062565374;
    private static ComposableContent _lambda$_183342563;
    private static ComposableScopedContent _lambda$_1953161328;
    private static ComposableScopedContent lambda$440499268;
    private static ComposableScopedContent _lambda$_1501609787;
    private static ComposableScopedContent _lambda$_1500880852;
    private static ComposableScopedContent _lambda$_1080429149;
    private static ComposableScopedContent _lambda$_411888009;
    private static ComposableScopedContent lambda$1667487925;
    private static ComposableScopedContent lambda$1242146419;
    private static ComposableScopedContent _lambda$_1909165348;
    private static ComposableScopedContent lambda$2059471865;
    private static ComposableScopedContent _lambda$_156119497;
    private static ComposableScopedContent _lambda$_515728842;
    private static ComposableScopedContent lambda$1150132280;
    private static ComposableContent lambda$354819005;
    private static ComposableScopedContent lambda$560973922;
    private static ComposableScopedContent _lambda$_474061664;
    private static ComposableContent lambda$1906839227;
    private static ComposableContent _lambda$_758162214;
    private static ComposableScopedContent _lambda$_283863736;
    private static ComposableScopedContent lambda$1036234928;
    private static ComposableScopedContent lambda$1862047342;
    private static ComposableContent _lambda$_175941559;
    private static ComposableContent _lambda$_377830760;
    private static ComposableContent _lambda$_1638638887;
    private static ComposableContent _lambda$_1388276871;
    private static ComposableScopedContent _lambda$_1701259566;
    private static ComposableScopedContent lambda$1691864212;
    private static ComposableContent lambda$250705371;
    private static ComposableContent lambda$2116622378;
    private static ComposableContent _lambda$_1898132376;
    private static ComposableContent lambda$236724534;
    private static ComposableContent lambda$1721336203;
    private static ComposableScopedContent _lambda$_363671646;
    private static ComposableScopedContent lambda$585720731;
    private static ComposableContent _lambda$_47895178;
    private static ComposableContent lambda$1665517740;
    private static ComposableContent lambda$1725387093;
    private static ComposableScopedContent lambda$1166086860;
    private static ComposableScopedContent _lambda$_829846306;
    private static ComposableScopedContent _lambda$_829747437;
    private static ComposableScopedContent _lambda$_760099563;
    private static ComposableContent lambda$153982106;
    private static ComposableContent lambda$188806043;
    private static ComposableScopedContent _lambda$_1385001633;
    private static ComposableScopedContent _lambda$_896954527;
    private static ComposableContent lambda$935788774;
    private static ComposableContent _lambda$_967671321;

    // Each singleton wraps an index-dispatched lambda under its composable key.
    static {
        // Each SettingsTextLambda, SettingsLabelLambda, SettingsRowLambda or SettingsButtonLambda
        // is built with an integer index. Within one class no index repeats: the text entries
        // cover 0 to 24 once each, row entries 0 to 22, button entries 19 to 29 and label entries
        // 27 to 29. The same integer does recur across classes, for example 20 with both
        // SettingsRowLambda and SettingsTextLambda.
        SettingsTextLambda speedUnitMenuIcon = new SettingsTextLambda(2);
        // The first holder argument repeats the number in the field name, here 580319553. The last
        // argument is false for every holder in this block.
        lambda$580319553 = new ComposableLambdaHolder(580319553, speedUnitMenuIcon, false);
        SettingsLabelLambda kmhLabel = new SettingsLabelLambda(27);
        // The underscore in _lambda$_1876617083 stands for the minus sign of -1876617083. The
        // matching private body has a double underscore: lambda__1876617083$lambda$0.
        _lambda$_1876617083 = new ComposableLambdaHolder(-1876617083, kmhLabel, false);
        SettingsLabelLambda mphLabel = new SettingsLabelLambda(29);
        _lambda$_1779008850 = new ComposableLambdaHolder(-1779008850, mphLabel, false);
        SettingsRowLambda restartAppButtonLabel = new SettingsRowLambda(5);
        _lambda$_2018625858 = new ComposableLambdaHolder(-2018625858, restartAppButtonLabel, false);
        SettingsRowLambda laterButtonLabel = new SettingsRowLambda(10);
        _lambda$_434659392 = new ComposableLambdaHolder(-434659392, laterButtonLabel, false);
        SettingsRowLambda androidAutoEnableCard = new SettingsRowLambda(18);
        // This holder pairs with androidAutoEnableCard. That body is the only one here that keeps
        // remembered state and opens a dialog.
        lambda$1667166874 = new ComposableLambdaHolder(1667166874, androidAutoEnableCard, false);
        SettingsRowLambda androidAutoDiagnosticContent = new SettingsRowLambda(20);
        lambda$1463786691 = new ComposableLambdaHolder(1463786691, androidAutoDiagnosticContent, false);
        SettingsTextLambda displayNameHint = new SettingsTextLambda(20);
        _lambda$_1283681699 = new ComposableLambdaHolder(-1283681699, displayNameHint, false);
        SettingsTextLambda motorwayExclusionLabel = new SettingsTextLambda(21);
        _lambda$_426457737 = new ComposableLambdaHolder(-426457737, motorwayExclusionLabel, false);
        SettingsTextLambda tollExclusionLabel = new SettingsTextLambda(22);
        lambda$1892735598 = new ComposableLambdaHolder(1892735598, tollExclusionLabel, false);
        SettingsTextLambda ferryExclusionLabel = new SettingsTextLambda(9);
        lambda$274409007 = new ComposableLambdaHolder(274409007, ferryExclusionLabel, false);
        SettingsRowLambda ttsInstallButtonLabel = new SettingsRowLambda(12);
        lambda$2084462101 = new ComposableLambdaHolder(2084462101, ttsInstallButtonLabel, false);
        SettingsRowLambda ttsSettingsButtonLabel = new SettingsRowLambda(19);
        lambda$672511187 = new ComposableLambdaHolder(672511187, ttsSettingsButtonLabel, false);
        SettingsTextLambda vehicleHeightLabel = new SettingsTextLambda(23);
        lambda$1062565374 = new ComposableLambdaHolder(1062565374, vehicleHeightLabel, false);
        SettingsTextLambda vehicleHeightHint = new SettingsTextLambda(24);
        _lambda$_183342563 = new ComposableLambdaHolder(-183342563, vehicleHeightHint, false);
        SettingsRowLambda retryProbeButtonContent = new SettingsRowLambda(21);
        _lambda$_1953161328 = new ComposableLambdaHolder(-1953161328, retryProbeButtonContent, false);
        SettingsRowLambda watchRoadmapCard = new SettingsRowLambda(22);
        lambda$440499268 = new ComposableLambdaHolder(440499268, watchRoadmapCard, false);
        SettingsButtonLambda watchCompatCard = new SettingsButtonLambda(19);
        _lambda$_1501609787 = new ComposableLambdaHolder(-1501609787, watchCompatCard, false);
        SettingsButtonLambda tizenDownloadButtonContent = new SettingsButtonLambda(20);
        _lambda$_1500880852 = new ComposableLambdaHolder(-1500880852, tizenDownloadButtonContent, false);
        SettingsButtonLambda cloudSyncConnectButtonContent = new SettingsButtonLambda(21);
        _lambda$_1080429149 = new ComposableLambdaHolder(-1080429149, cloudSyncConnectButtonContent, false);
        SettingsButtonLambda cloudSyncNowButtonContent = new SettingsButtonLambda(22);
        _lambda$_411888009 = new ComposableLambdaHolder(-411888009, cloudSyncNowButtonContent, false);
        SettingsButtonLambda cloudSyncRestoreButtonContent = new SettingsButtonLambda(23);
        lambda$1667487925 = new ComposableLambdaHolder(1667487925, cloudSyncRestoreButtonContent, false);
        SettingsButtonLambda cloudSyncDisconnectButtonContent = new SettingsButtonLambda(24);
        lambda$1242146419 = new ComposableLambdaHolder(1242146419, cloudSyncDisconnectButtonContent, false);
        SettingsButtonLambda cloudSyncDiagButtonContent = new SettingsButtonLambda(25);
        // Two entries, this one and the one at index 27 below, both draw the cloud_sync_diag
        // label. They differ only in icon size and spacer width.
        _lambda$_1909165348 = new ComposableLambdaHolder(-1909165348, cloudSyncDiagButtonContent, false);
        SettingsButtonLambda cloudSyncRetryButtonLabel = new SettingsButtonLambda(26);
        lambda$2059471865 = new ComposableLambdaHolder(2059471865, cloudSyncRetryButtonLabel, false);
        SettingsButtonLambda cloudSyncDiagSmallButtonContent = new SettingsButtonLambda(27);
        _lambda$_156119497 = new ComposableLambdaHolder(-156119497, cloudSyncDiagSmallButtonContent, false);
        SettingsButtonLambda diagCopyButtonLabel = new SettingsButtonLambda(28);
        _lambda$_515728842 = new ComposableLambdaHolder(-515728842, diagCopyButtonLabel, false);
        SettingsButtonLambda updateLaterButtonLabel = new SettingsButtonLambda(29);
        lambda$1150132280 = new ComposableLambdaHolder(1150132280, updateLaterButtonLabel, false);
        SettingsLabelLambda cloudSyncDiagTitle = new SettingsLabelLambda(28);
        lambda$354819005 = new ComposableLambdaHolder(354819005, cloudSyncDiagTitle, false);
        SettingsRowLambda okAccentButtonLabel = new SettingsRowLambda(0);
        // The two OK-label holders built here and at index 7 below read the same ok key. Their
        // bodies differ only in text color: accent here, default there.
        lambda$560973922 = new ComposableLambdaHolder(560973922, okAccentButtonLabel, false);
        SettingsRowLambda cancelButtonLabel = new SettingsRowLambda(1);
        _lambda$_474061664 = new ComposableLambdaHolder(-474061664, cancelButtonLabel, false);
        SettingsTextLambda clearDestinationsTitle = new SettingsTextLambda(0);
        lambda$1906839227 = new ComposableLambdaHolder(1906839227, clearDestinationsTitle, false);
        SettingsTextLambda clearDestinationsConfirmText = new SettingsTextLambda(1);
        _lambda$_758162214 = new ComposableLambdaHolder(-758162214, clearDestinationsConfirmText, false);
        SettingsRowLambda circuitDemoButtonContent = new SettingsRowLambda(2);
        _lambda$_283863736 = new ComposableLambdaHolder(-283863736, circuitDemoButtonContent, false);
        SettingsRowLambda sendLogsConfirmButtonLabel = new SettingsRowLambda(3);
        lambda$1036234928 = new ComposableLambdaHolder(1036234928, sendLogsConfirmButtonLabel, false);
        SettingsRowLambda backButtonLabel = new SettingsRowLambda(4);
        lambda$1862047342 = new ComposableLambdaHolder(1862047342, backButtonLabel, false);
        SettingsTextLambda sendLogsTitle = new SettingsTextLambda(3);
        _lambda$_175941559 = new ComposableLambdaHolder(-175941559, sendLogsTitle, false);
        SettingsTextLambda sendLogsCommentLabel = new SettingsTextLambda(4);
        _lambda$_377830760 = new ComposableLambdaHolder(-377830760, sendLogsCommentLabel, false);
        SettingsTextLambda sendLogsCommentPlaceholder = new SettingsTextLambda(5);
        _lambda$_1638638887 = new ComposableLambdaHolder(-1638638887, sendLogsCommentPlaceholder, false);
        SettingsTextLambda dictateBugIcon = new SettingsTextLambda(6);
        _lambda$_1388276871 = new ComposableLambdaHolder(-1388276871, dictateBugIcon, false);
        SettingsRowLambda infoCloseButtonLabel = new SettingsRowLambda(6);
        _lambda$_1701259566 = new ComposableLambdaHolder(-1701259566, infoCloseButtonLabel, false);
        SettingsRowLambda okButtonLabel = new SettingsRowLambda(7);
        lambda$1691864212 = new ComposableLambdaHolder(1691864212, okButtonLabel, false);
        SettingsTextLambda alertVoiceChooseLabel = new SettingsTextLambda(7);
        lambda$250705371 = new ComposableLambdaHolder(250705371, alertVoiceChooseLabel, false);
        SettingsTextLambda voiceTrailingIcon = new SettingsTextLambda(8);
        lambda$2116622378 = new ComposableLambdaHolder(2116622378, voiceTrailingIcon, false);
        SettingsTextLambda listTrailingIcon = new SettingsTextLambda(10);
        _lambda$_1898132376 = new ComposableLambdaHolder(-1898132376, listTrailingIcon, false);
        SettingsTextLambda voiceMenuIcon = new SettingsTextLambda(11);
        lambda$236724534 = new ComposableLambdaHolder(236724534, voiceMenuIcon, false);
        SettingsTextLambda smallMutedIcon = new SettingsTextLambda(12);
        lambda$1721336203 = new ComposableLambdaHolder(1721336203, smallMutedIcon, false);
        SettingsRowLambda okBoldButtonLabel = new SettingsRowLambda(8);
        _lambda$_363671646 = new ComposableLambdaHolder(-363671646, okBoldButtonLabel, false);
        SettingsRowLambda historyCancelButtonLabel = new SettingsRowLambda(9);
        lambda$585720731 = new ComposableLambdaHolder(585720731, historyCancelButtonLabel, false);
        SettingsTextLambda adbInstallTitle = new SettingsTextLambda(13);
        _lambda$_47895178 = new ComposableLambdaHolder(-47895178, adbInstallTitle, false);
        SettingsTextLambda adbAddressPlaceholder = new SettingsTextLambda(14);
        lambda$1665517740 = new ComposableLambdaHolder(1665517740, adbAddressPlaceholder, false);
        SettingsTextLambda adbPortPlaceholder = new SettingsTextLambda(15);
        lambda$1725387093 = new ComposableLambdaHolder(1725387093, adbPortPlaceholder, false);
        SettingsRowLambda manualInstallButtonLabel = new SettingsRowLambda(11);
        lambda$1166086860 = new ComposableLambdaHolder(1166086860, manualInstallButtonLabel, false);
        SettingsRowLambda firstInstallButtonLabel = new SettingsRowLambda(13);
        _lambda$_829846306 = new ComposableLambdaHolder(-829846306, firstInstallButtonLabel, false);
        SettingsRowLambda sendEmailButtonLabel = new SettingsRowLambda(14);
        _lambda$_829747437 = new ComposableLambdaHolder(-829747437, sendEmailButtonLabel, false);
        SettingsRowLambda watchCloseButtonLabel = new SettingsRowLambda(15);
        _lambda$_760099563 = new ComposableLambdaHolder(-760099563, watchCloseButtonLabel, false);
        SettingsTextLambda firstInstallTitle = new SettingsTextLambda(16);
        lambda$153982106 = new ComposableLambdaHolder(153982106, firstInstallTitle, false);
        SettingsTextLambda firstInstallIntro = new SettingsTextLambda(17);
        lambda$188806043 = new ComposableLambdaHolder(188806043, firstInstallIntro, false);
        SettingsRowLambda openAndroidAutoButtonLabel = new SettingsRowLambda(16);
        _lambda$_1385001633 = new ComposableLambdaHolder(-1385001633, openAndroidAutoButtonLabel, false);
        SettingsRowLambda helpDialogCloseButtonLabel = new SettingsRowLambda(17);
        _lambda$_896954527 = new ComposableLambdaHolder(-896954527, helpDialogCloseButtonLabel, false);
        SettingsTextLambda androidAutoHelpTitle = new SettingsTextLambda(18);
        lambda$935788774 = new ComposableLambdaHolder(935788774, androidAutoHelpTitle, false);
        SettingsTextLambda androidAutoHelpBody = new SettingsTextLambda(19);
        _lambda$_967671321 = new ComposableLambdaHolder(-967671321, androidAutoHelpBody, false);
    }

    /**
     * Public entry for the toll-exclusion label. Like every static wrapper in this class, it
     * passes $composer and $changed to the private body carrying the same number and returns that
     * body's Unit.
     */
    public static Unit tollExclusionLabel(Composer $composer, int $changed) {
        return lambda_1892735598$lambda$0($composer, $changed);
    }

    /**
     * The rowScope argument is passed along, but none of the scoped bodies in this class read
     * their RowScope or ColumnScope. The parameter is carried only so the signature matches scoped
     * content.
     */
    public static Unit sendEmailButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__829747437$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the cancel body. That body reads key cancel and falls back to Annuler, drawn in
     * the muted color.
     */
    public static Unit cancelButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__474061664$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the microphone icon body. There the label only becomes the icon's content
     * description, not visible text.
     */
    public static Unit dictateBugIcon(Composer $composer, int $changed) {
        return lambda__1388276871$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the history-cancel body. It shares the Annuler fallback with the cancel and
     * cd_back labels but reads its own key, history_cancel.
     */
    public static Unit historyCancelButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_585720731$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the open-app button label for the help dialog. That label is drawn bold in the
     * accent color.
     */
    public static Unit openAndroidAutoButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__1385001633$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the first-install title. It is drawn bold in the primary text color taken from
     * the composer.
     */
    public static Unit firstInstallTitle(Composer $composer, int $changed) {
        return lambda_153982106$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the restart button label, which is shown in the accent color with the default
     * size.
     */
    public static Unit restartAppButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__2018625858$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the vehicle height hint. That body uses label without any blank fallback.
     */
    public static Unit vehicleHeightHint(Composer $composer, int $changed) {
        return lambda__183342563$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the download button content: an 18-unit icon, an 8-unit spacer, then the label.
     */
    public static Unit tizenDownloadButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__1500880852$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit updateLaterButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1150132280$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the retry label, drawn at 13 sp with no icon.
     */
    public static Unit cloudSyncRetryButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_2059471865$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to one of the bodies that read key info_close. This one falls back to Fermer.
     */
    public static Unit helpDialogCloseButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__896954527$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit sendLogsCommentPlaceholder(Composer $composer, int $changed) {
        return lambda__1638638887$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the info_close body that shows the label without any fallback, in the accent
     * color.
     */
    public static Unit infoCloseButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__1701259566$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit sendLogsTitle(Composer $composer, int $changed) {
        return lambda__175941559$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the alert-voice label. That body shows whatever label returns, with no fallback
     * check.
     */
    public static Unit alertVoiceChooseLabel(Composer $composer, int $changed) {
        return lambda_250705371$lambda$0($composer, $changed);
    }

    public static Unit backButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1862047342$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the restore button content: a 16-unit icon, a 6-unit spacer and 13 sp text.
     */
    public static Unit cloudSyncRestoreButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1667487925$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit clearDestinationsConfirmText(Composer $composer, int $changed) {
        return lambda__758162214$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the vehicle height label. That body calls label directly and draws it at default
     * size.
     */
    public static Unit vehicleHeightLabel(Composer $composer, int $changed) {
        return lambda_1062565374$lambda$0($composer, $changed);
    }

    public static Unit diagCopyButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__515728842$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the ADB install title, drawn bold in the primary text color.
     */
    public static Unit adbInstallTitle(Composer $composer, int $changed) {
        return lambda__47895178$lambda$0($composer, $changed);
    }

    public static Unit smallMutedIcon(Composer $composer, int $changed) {
        return lambda_1721336203$lambda$0($composer, $changed);
    }

    /**
     * Public entry for the clickable row with its help dialog. The columnScope argument goes
     * unused, like every scope argument in this class.
     */
    public static Unit androidAutoEnableCard(ColumnScope columnScope, Composer $composer, int $changed) {
        return lambda_1667166874$lambda$0(columnScope, $composer, $changed);
    }

    /**
     * Public entry for the watch compatibility card. The card nests several layout nodes, and they
     * must open and close in a fixed order.
     */
    public static Unit watchCompatCard(ColumnScope columnScope, Composer $composer, int $changed) {
        return lambda__1501609787$lambda$0(columnScope, $composer, $changed);
    }

    public static Unit sendLogsConfirmButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1036234928$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit cloudSyncConnectButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__1080429149$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to one of the two menu-icon bodies. Both draw the same icon in the same color with
     * no size modifier.
     */
    public static Unit voiceMenuIcon(Composer $composer, int $changed) {
        return lambda_236724534$lambda$0($composer, $changed);
    }

    public static Unit circuitDemoButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__283863736$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the help dialog title. Its fallback text matches the fallback of the row title
     * in androidAutoEnableCard.
     */
    public static Unit androidAutoHelpTitle(Composer $composer, int $changed) {
        return lambda_935788774$lambda$0($composer, $changed);
    }

    public static Unit listTrailingIcon(Composer $composer, int $changed) {
        return lambda__1898132376$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the OK body that uses a literal string. It never consults AppSettings, so
     * translations of key ok do not reach it.
     */
    public static Unit okBoldButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__363671646$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Sets the remembered help flag to true through the private setter. The dialog branch in
     * androidAutoEnableCard is drawn whenever this flag reads true during a pass.
     */
    public static Unit showAndroidAutoHelp(MutableState showHelp$delegate) {
        return lambda_1667166874$lambda$0$3$0(showHelp$delegate);
    }

    public static Unit cloudSyncDiagButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__1909165348$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit cloudSyncDiagTitle(Composer $composer, int $changed) {
        return lambda_354819005$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the scrollable help body with its six numbered steps.
     */
    public static Unit androidAutoHelpBody(Composer $composer, int $changed) {
        return lambda__967671321$lambda$0($composer, $changed);
    }

    public static Unit ferryExclusionLabel(Composer $composer, int $changed) {
        return lambda_274409007$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the sync-now content. That body builds and caches its icon on the first call
     * that finds the cache empty.
     */
    public static Unit cloudSyncNowButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__411888009$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit ttsInstallButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_2084462101$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the km/h body. It draws a fixed literal that is the same in every language.
     */
    public static Unit kmhLabel(Composer $composer, int $changed) {
        return lambda__1876617083$lambda$0($composer, $changed);
    }

    public static Unit mphLabel(Composer $composer, int $changed) {
        return lambda__1779008850$lambda$0($composer, $changed);
    }

    /**
     * Sets the remembered help flag back to false. The next pass then takes the empty replace
     * group instead of the dialog.
     */
    public static Unit hideAndroidAutoHelp(MutableState showHelp$delegate) {
        return lambda_1667166874$lambda$0$5$0(showHelp$delegate);
    }

    public static Unit okAccentButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_560973922$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit motorwayExclusionLabel(Composer $composer, int $changed) {
        return lambda__426457737$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the body that reads info_close but falls back to Plus tard instead of Fermer.
     */
    public static Unit laterButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__434659392$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit okButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1691864212$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the disconnect content: a 16-unit icon, a 6-unit spacer and 12 sp text.
     */
    public static Unit cloudSyncDisconnectButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1242146419$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit watchCloseButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__760099563$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the clear-destinations title, drawn in the primary text color.
     */
    public static Unit clearDestinationsTitle(Composer $composer, int $changed) {
        return lambda_1906839227$lambda$0($composer, $changed);
    }

    /**
     * Draws the send-logs confirm label. The text comes from settings_send_logs_confirm, or the
     * fallback Envoyer when that lookup is blank, in default color and size.
     */
    private static final Unit lambda_1036234928$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        // For scoped bodies changedParams is false only when bit 4 of $changed is set and bit 0 is
        // clear. For example, 16 & 0x11 = 16 gives false, while 17 & 0x11 = 17 and 0 & 0x11 = 0
        // both give true.
        boolean changedParams = ($changed & 0x11) != 16;
        // Only bit 0 is kept here. $changed = 17 gives forceFlag 1, and $changed = 16 gives 0.
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        // When shouldExecute returns false, the else branch skips to the end of the group. On such
        // a pass nothing is drawn and AppSettings is not read.
        if (composer.shouldExecute(forceFlag, changedParams)) {
            // labelOrBlank may return an empty string, and the isBlank check below decides between
            // that result and the fallback.
            String label = AppSettings.INSTANCE.labelOrBlank("settings_send_logs_confirm");
            // isBlank is true for both an empty string and a whitespace-only one. A label of "  "
            // therefore shows the fallback rather than blank space.
            TextComposable.text(StringsKt.isBlank(label) ? "Envoyer" : label, null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            // Skipping keeps the group's previously drawn content as it was. The body returns Unit
            // on both paths.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the vehicle height label. It uses label instead of labelOrBlank, so no fallback is
     * applied and the returned text is shown as is.
     */
    private static final Unit lambda_1062565374$lambda$0(Composer $composer, int $changed) {
        // Scope-free bodies use mask 3 and skip value 2. $changed = 2 gives 2 & 3 = 2, so
        // changedParams is false, while $changed = 3 gives 3, so it is true.
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text(AppSettings.INSTANCE.label("vehicle_height"), null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the update-later button label from key update_later. It falls back to Fermer and uses
     * default color and size.
     */
    private static final Unit lambda_1150132280$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("update_later");
            TextComposable.text(StringsKt.isBlank(label) ? "Fermer" : label, null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the manual-install button label in the accent color and bold. The accent comes from
     * TokensKt.getAccent, which takes no composer, unlike the primary and muted colors.
     */
    private static final Unit lambda_1166086860$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("watch_adb_manual_install");
            TextComposable.text(StringsKt.isBlank(label) ? "Installer avec cette adresse" : label, null,
                    TokensKt.getAccent(), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the disconnect button content as a row: a 16-unit icon, a 6-unit spacer, then the
     * label from cloud_sync_disconnect at 12 sp. The icon gets 0L as its color, where other icons
     * here receive a theme color.
     */
    private static final Unit lambda_1242146419$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon disconnect = PaddingHelper.disconnectIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(disconnect, null, Sizes.size(companion, 16.0F), 0L, composer, 432, 8);
            // The spacer sits between icon and text, so the 6-unit gap is part of the row content,
            // not padding.
            Spacers.spacer(composer, Sizes.width(companion, 6.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_disconnect");
            TextComposable.text(StringsKt.isBlank(label) ? "D\u00e9connecter" : label, null, 0L, TextUnitHelper.sp(12),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws nothing of its own. It hands the composer to AndroidAutoDiagnosticCard with 0 as the
     * last argument, and that call draws the whole content.
     */
    private static final Unit lambda_1463786691$lambda$0(ColumnScope columnScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            AndroidAutoDiagnosticCardKt.AndroidAutoDiagnosticCard(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the first-install title from watch_first_install_title. It falls back to a fixed
     * French title and is drawn bold in the primary color read from the composer.
     */
    private static final Unit lambda_153982106$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("watch_first_install_title");
            TextComposable.text(StringsKt.isBlank(label) ? "Premi\u00e8re installation Wear OS" : label, null,
                    TokensKt.getTextPrimary(composer, 0), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the address placeholder as a fixed literal at 12 sp. It is not looked up in
     * AppSettings, so it stays the same in every language.
     */
    private static final Unit lambda_1665517740$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text("192.168.1.42", null, 0L, TextUnitHelper.sp(12), null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 24582, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a full-width clickable row (a car icon, a title-and-caption column, an info icon) and,
     * while a remembered flag is true, a help dialog after it. The flag starts false. The row's
     * click handler is a remembered StateAction built around the flag with index 12. The dialog
     * receives a second StateAction built around the same flag with index 13.
     */
    private static final Unit lambda_1667166874$lambda$0(ColumnScope columnScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            // rememberedValue returns the object stored on an earlier pass, or the empty marker on
            // the first. Only in the latter case is a new false state created and stored, so the
            // flag keeps its value across passes instead of resetting.
            Object value$iv = composer.rememberedValue();
            EmptyMarker empty = ComposerEmptyKey.empty;
            if (value$iv == empty) {
                value$iv = ComposeStateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(value$iv);
            }
            MutableState showHelp$delegate = (MutableState) value$iv;
            VerticalAlignment centerVertically = AlignmentConstants.centerVertically;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            ModifierChain fullWidth = Sizes.fillMaxWidth(companion, 1.0F);
            // The click handler is remembered the same way and wraps the same state object. One
            // handler instance is reused on later passes instead of being rebuilt.
            Object value$iv2 = composer.rememberedValue();
            if (value$iv2 == empty) {
                value$iv2 = new StateAction(showHelp$delegate, 12);
                composer.updateRememberedValue(value$iv2);
            }
            // The click handler wraps the full-width modifier, and the symmetric padding of 16 and
            // 14 is layered on top of that chain. This padded, clickable chain becomes the row's
            // modifier.
            ModifierChain rowModifier = PaddingHelper.paddingSymmetric(
                    ClickableModifier.clickable(fullWidth, false, null, (ActionCallback) value$iv2, 15), 16.0F, 14.0F);
            // The row arranges children from the start and centers them vertically. The text
            // column and both icons therefore share one center line.
            MeasurePolicyRef rowPolicy = BoxHelper.rowMeasurePolicy(Arrangements.start, centerVertically, composer, 48);
            // The key hash and the current locals map are read before the node is started. They
            // are written into the node right after it is opened.
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localMap$iv = composer.currentCompositionLocalMap();
            ModifierChain materialized = LayoutMeasureHelper.materializeModifier(composer, rowModifier);
            ComposeNodeConstructor factory$iv = ComposeNodeFields.nodeConstructor;
            // When the composer is inserting, a fresh node is built from the shared constructor.
            // Otherwise the node from the previous pass is reused, and the setters below refresh
            // its policy, locals, key hash and modifier. The node stays open until the end(true)
            // after the info icon.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, rowPolicy);
            ComposerSetter setCompositionLocalMap = ComposeNodeFields.setCompositionLocalMap;
            NodeUpdater.set(composer, setCompositionLocalMap, localMap$iv);
            Integer compositeKeyHashBoxed = compositeKeyHash;
            ComposerSetter setCompositeKeyHash = ComposeNodeFields.setCompositeKeyHash;
            NodeUpdater.set(composer, setCompositeKeyHash, compositeKeyHashBoxed);
            NodeInitializer initNode = ComposeNodeFields.initNode;
            // init runs after the key hash is set and before the modifier. Every layout node in
            // this class uses this same order.
            NodeUpdater.init(composer, initNode);
            ComposerSetter setModifier = ComposeNodeFields.setModifier;
            NodeUpdater.set(composer, setModifier, materialized);
            // The car icon is 22 units square and tinted with the accent color.
            VectorIcon carIcon = Arrangements.carIcon();
            long accent = TokensKt.getAccent();
            IconComposable.icon(carIcon, null, Sizes.size(companion, 22.0F), accent, composer, 432, 0);
            // spacerThenWeight receives 12.0, a weight of 1.0 and true. Its result is the modifier
            // of the inner column, so the column, not the icons, takes the row width left over.
            WeightModifier weighted = LayoutShortcuts.spacerThenWeight(companion, 12.0F, composer, 1.0F, true);
            ColumnMeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangements.top, AlignmentConstants.start,
                    composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap columnLocalMap = composer.currentCompositionLocalMap();
            ModifierChain columnModifier = LayoutMeasureHelper.materializeModifier(composer, weighted);
            // The inner column is a second node nested inside the row. The first end(true) below
            // closes it, so the info icon that follows belongs to the row, not the column.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composer, setCompositionLocalMap, columnLocalMap);
            // setKeyHashAndInit takes the place of the separate key-hash and init calls used for
            // the outer row. The same order applies: the key hash, then init, then the modifier.
            LayoutShortcuts.setKeyHashAndInit(columnKeyHash, composer, setCompositeKeyHash, composer, initNode);
            NodeUpdater.set(composer, setModifier, columnModifier);
            AppSettings settings = AppSettings.INSTANCE;
            String title = settings.labelOrBlank("aa_enable_btn");
            // The title reads aa_enable_btn, falls back to a fixed French title, and is drawn bold
            // at 15 sp in the primary text color.
            TextComposable.text(StringsKt.isBlank(title) ? "Activer EltaTec sur Android Auto" : title, null,
                    TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(15), null, FontWeights.bold, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            // The caption reads aa_enable_caption. It is drawn muted at 12 sp with a 15 sp
            // argument in the later position used for line spacing in the other multi-line texts
            // here.
            String caption = settings.labelOrBlank("aa_enable_caption");
            TextComposable.text(StringsKt.isBlank(caption)
                    ? "Sideload n\u00e9cessite une activation manuelle dans l'app Android Auto (~30 s, une fois par t\u00e9l\u00e9phone)."
                    : caption, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L,
                    null, null, TextUnitHelper.sp(15), 0, false, 0, 0, null, composer, 24576, 48, 260074);
            // Closes the inner column node.
            composer.end(true);
            // The trailing info icon is 18 units and muted. It is the same icon and size drawn by
            // voiceTrailingIcon and listTrailingIcon.
            VectorIcon trailingIcon = InfoIcons.infoIcon();
            long textMuted = TokensKt.getTextMuted(composer, 0);
            IconComposable.icon(trailingIcon, null, Sizes.size(companion, 18.0F), textMuted, composer, 432, 0);
            // Closes the row node. The dialog branch below is therefore a sibling of the row, not
            // inside it.
            composer.end(true);
            // Reads the flag through the private getter: true selects the dialog group, false an
            // empty group.
            if (lambda_1667166874$lambda$0$1(showHelp$delegate)) {
                // The two branches open replace groups with different keys, -431530108 and
                // -431341752. When the flag flips, the composer meets a different group instead of
                // reusing the dialog's slots. Each branch has exactly one start and one
                // end(false), so the group structure stays balanced.
                composer.startReplaceGroup(-431530108);
                // The Context is read from the composition locals only inside this branch. Nothing
                // is consumed while the dialog is closed.
                Context context = (Context) composer.consume(CompositionLocals.localContext);
                // A third remembered slot holds the dialog's callback. It is created only on
                // passes that take this branch, with index 13, around the same flag object.
                Object value$iv3 = composer.rememberedValue();
                if (value$iv3 == empty) {
                    value$iv3 = new StateAction(showHelp$delegate, 13);
                    composer.updateRememberedValue(value$iv3);
                }
                SettingsScreenKt.AndroidAutoHelpDialog(context, (ActionCallback) value$iv3, composer, 48);
                composer.end(false);
            } else {
                // The empty group stands in for the dialog while the flag is false, so both
                // outcomes leave a group at this position.
                composer.startReplaceGroup(-431341752);
                composer.end(false);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unboxes the flag. In the shown code the state only ever holds Boolean.FALSE, true or false,
     * so the unboxing never meets null here.
     */
    private static final boolean lambda_1667166874$lambda$0$1(MutableState $showHelp$delegate) {
        return (Boolean) $showHelp$delegate.getValue();
    }

    /**
     * Writes the flag. The two helpers below call it with fixed values and nothing else.
     */
    private static final void lambda_1667166874$lambda$0$2(MutableState $showHelp$delegate, boolean value) {
        $showHelp$delegate.setValue(value);
    }

    /**
     * Sets the flag to true and returns Unit. It is exposed publicly as showAndroidAutoHelp.
     */
    private static final Unit lambda_1667166874$lambda$0$3$0(MutableState $showHelp$delegate) {
        lambda_1667166874$lambda$0$2($showHelp$delegate, true);
        return Unit.INSTANCE;
    }

    /**
     * Sets the flag to false. It is exposed publicly as hideAndroidAutoHelp.
     */
    private static final Unit lambda_1667166874$lambda$0$5$0(MutableState $showHelp$delegate) {
        lambda_1667166874$lambda$0$2($showHelp$delegate, false);
        return Unit.INSTANCE;
    }

    /**
     * Draws the restore button content: a 16-unit icon, a 6-unit spacer, then the label from
     * cloud_sync_restore at 13 sp. It falls back to Restaurer.
     */
    private static final Unit lambda_1667487925$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon restore = RestoreIcons.restoreIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(restore, null, Sizes.size(companion, 16.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 6.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_restore");
            TextComposable.text(StringsKt.isBlank(label) ? "Restaurer" : label, null, 0L, TextUnitHelper.sp(13), null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the OK label from key ok, falling back to OK, in default color. The accent-colored
     * twin below reads the same key.
     */
    private static final Unit lambda_1691864212$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("ok");
            TextComposable.text(StringsKt.isBlank(label) ? "OK" : label, null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a single 16-unit icon in the muted text color. There is no text and no content
     * description.
     */
    private static final Unit lambda_1721336203$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon hint = ColorTools.hintIcon();
            long textMuted = TokensKt.getTextMuted(composer, 0);
            IconComposable.icon(hint, null, Sizes.size(ModifierCompanion.INSTANCE, 16.0F), textMuted, composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the port placeholder as a fixed literal at 12 sp. Like the address placeholder it
     * bypasses AppSettings.
     */
    private static final Unit lambda_1725387093$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text("5555", null, 0L, TextUnitHelper.sp(12), null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 24582, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a label from key cd_back with the fallback Annuler in default color. Three different
     * keys in this class share that fallback text.
     */
    private static final Unit lambda_1862047342$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("cd_back");
            TextComposable.text(StringsKt.isBlank(label) ? "Annuler" : label, null, 0L, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a vertically scrollable column holding one long muted intro text. The text comes from
     * watch_first_install_intro_email, falling back to a multi-paragraph French text with bullet
     * lines.
     */
    private static final Unit lambda_188806043$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            // The scroll state is remembered inline while the modifier is built, so the scroll
            // position is kept across passes of this block.
            ModifierChain scrollable = LayoutMeasureHelper.verticalScroll(ModifierCompanion.INSTANCE,
                    LayoutMeasureHelper.rememberScrollState(composer), true);
            ColumnMeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangements.top, AlignmentConstants.start,
                    composer, 0);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localMap$iv = composer.currentCompositionLocalMap();
            ModifierChain materialized = LayoutMeasureHelper.materializeModifier(composer, scrollable);
            ComposeNodeConstructor factory$iv = ComposeNodeFields.nodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeNodeFields.setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composer, ComposeNodeFields.setCompositionLocalMap, localMap$iv);
            Integer compositeKeyHashBoxed = compositeKeyHash;
            NodeUpdater.set(composer, ComposeNodeFields.setCompositeKeyHash, compositeKeyHashBoxed);
            NodeUpdater.init(composer, ComposeNodeFields.initNode);
            NodeUpdater.set(composer, ComposeNodeFields.setModifier, materialized);
            String intro = AppSettings.INSTANCE.labelOrBlank("watch_first_install_intro_email");
            // The fallback contains line breaks and bullet characters, so it is drawn as several
            // lines in one text node at 12 sp with the 17 sp line-spacing argument.
            TextComposable.text(StringsKt.isBlank(intro)
                    ? "Pour la 1re installation, Wear OS demande une autorisation initiale via PC (\u00e9tape unique). Le bouton ci-dessous t'envoie un email avec :\n  \u2022 le lien de t\u00e9l\u00e9chargement de l'APK Wear,\n  \u2022 un script PowerShell pr\u00eat \u00e0 coller (Windows),\n  \u2022 la commande \u00e9quivalente pour macOS / Linux.\n\nOuvre l'email sur ton PC, suis les 3 lignes, et c'est fini. Toutes les MAJ suivantes se feront en un tap depuis ce t\u00e9l\u00e9phone, plus jamais besoin de PC."
                    : intro, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L,
                    null, null, TextUnitHelper.sp(17), 0, false, 0, 0, null, composer, 24576, 48, 260074);
            // Closes the scrollable column node opened above.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the toll-exclusion label from routing_exclude_toll. The fallback begins with an emoji
     * encoded as a surrogate pair, followed by the French word.
     */
    private static final Unit lambda_1892735598$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("routing_exclude_toll");
            TextComposable.text(StringsKt.isBlank(label) ? "\ud83d\udcb0 P\u00e9ages" : label, null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the clear-destinations title from nav_aids_clear_destinations in the primary text
     * color, with a French fallback.
     */
    private static final Unit lambda_1906839227$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("nav_aids_clear_destinations");
            TextComposable.text(StringsKt.isBlank(label) ? "Effacer toutes les destinations" : label, null,
                    TokensKt.getTextPrimary(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the retry label from cloud_sync_retry at 13 sp, falling back to the French word for
     * retry. There is no icon, unlike the other cloud-sync buttons.
     */
    private static final Unit lambda_2059471865$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_retry");
            TextComposable.text(StringsKt.isBlank(label) ? "R\u00e9essayer" : label, null, 0L, TextUnitHelper.sp(13),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the voice-install call to action from tts_install_cta, bold at 12 sp, with a French
     * fallback.
     */
    private static final Unit lambda_2084462101$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("tts_install_cta");
            TextComposable.text(StringsKt.isBlank(label) ? "Installer la voix" : label, null, 0L, TextUnitHelper.sp(12),
                    null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0,
                    262062);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the 18-unit info icon in the muted color. Its body matches listTrailingIcon's exactly,
     * so changing one does not change the other.
     */
    private static final Unit lambda_2116622378$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon trailingIcon = InfoIcons.infoIcon();
            long textMuted = TokensKt.getTextMuted(composer, 0);
            IconComposable.icon(trailingIcon, null, Sizes.size(ModifierCompanion.INSTANCE, 18.0F), textMuted, composer,
                    432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the menu icon in the primary color with a null modifier, so the icon's own default
     * size applies. The speed-unit menu body is identical.
     */
    private static final Unit lambda_236724534$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            IconComposable.icon(IconFactory.menuIcon(), null, null, TokensKt.getTextPrimary(composer, 0), composer, 48,
                    4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the alert-voice choose label from label directly, in the primary color. A blank lookup
     * shows as an empty text.
     */
    private static final Unit lambda_250705371$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text(AppSettings.INSTANCE.label("alert_voice_choose"), null,
                    TokensKt.getTextPrimary(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the ferry-exclusion label from routing_exclude_ferry. The fallback begins with an
     * emoji and a variation selector.
     */
    private static final Unit lambda_274409007$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("routing_exclude_ferry");
            TextComposable.text(StringsKt.isBlank(label) ? "\u26f4\ufe0f Ferries" : label, null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the cloud-sync diagnostic dialog title from cloud_sync_diag_title in default style,
     * with a French fallback.
     */
    private static final Unit lambda_354819005$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_diag_title");
            TextComposable.text(StringsKt.isBlank(label) ? "Diagnostic Google Drive" : label, null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a padded column card: a bold 14 sp title, a 6-unit spacer, then seven muted bullet
     * lines. Each line comes from its own watch_stat_ key with its own French fallback, so a blank
     * key replaces only that one line.
     */
    private static final Unit lambda_440499268$lambda$0(ColumnScope columnScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The padding of 16 on all sides is the column's own modifier, so all seven lines
            // share that inset.
            ModifierChain padded = PaddingHelper.paddingAll(companion, 16.0F);
            ColumnMeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangements.top, AlignmentConstants.start,
                    composer, 0);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localMap$iv = composer.currentCompositionLocalMap();
            ModifierChain materialized = LayoutMeasureHelper.materializeModifier(composer, padded);
            ComposeNodeConstructor factory$iv = ComposeNodeFields.nodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeNodeFields.setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composer, ComposeNodeFields.setCompositionLocalMap, localMap$iv);
            Integer compositeKeyHashBoxed = compositeKeyHash;
            NodeUpdater.set(composer, ComposeNodeFields.setCompositeKeyHash, compositeKeyHashBoxed);
            NodeUpdater.init(composer, ComposeNodeFields.initNode);
            NodeUpdater.set(composer, ComposeNodeFields.setModifier, materialized);
            AppSettings settings = AppSettings.INSTANCE;
            String title = settings.labelOrBlank("watch_roadmap_title");
            TextComposable.text(StringsKt.isBlank(title) ? "Statistiques pr\u00e9vues sur la montre" : title, null,
                    TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(14), null, FontWeights.bold, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            Spacers.spacer(composer, Sizes.height(companion, 6.0F));
            // Replace group -1113135949 wraps the bullet lines. It is closed by the end(false)
            // below, before the column node's end(true).
            composer.startReplaceGroup(-1113135949);
            // Each bullet key is resolved to its display string before any line is drawn.
            String speedRaw = settings.labelOrBlank("watch_stat_speed");
            String speed = StringsKt.isBlank(speedRaw) ? "\u2022 Vitesse instantan\u00e9e + moyenne" : speedRaw;
            String paceRaw = settings.labelOrBlank("watch_stat_pace");
            String pace = StringsKt.isBlank(paceRaw) ? "\u2022 Allure (min/km) en mode course / marche" : paceRaw;
            String distanceRaw = settings.labelOrBlank("watch_stat_distance");
            String distance = StringsKt.isBlank(distanceRaw) ? "\u2022 Distance parcourue + restante" : distanceRaw;
            String elevationRaw = settings.labelOrBlank("watch_stat_elevation");
            String elevation = StringsKt.isBlank(elevationRaw)
                    ? "\u2022 D\u00e9nivel\u00e9 positif / n\u00e9gatif accumul\u00e9"
                    : elevationRaw;
            String slopeRaw = settings.labelOrBlank("watch_stat_slope");
            String slope = StringsKt.isBlank(slopeRaw) ? "\u2022 Pente instantan\u00e9e %" : slopeRaw;
            String caloriesRaw = settings.labelOrBlank("watch_stat_calories");
            String calories = StringsKt.isBlank(caloriesRaw) ? "\u2022 Calories estim\u00e9es" : caloriesRaw;
            String turnRaw = settings.labelOrBlank("watch_stat_turn");
            // The seven strings go into the list in a fixed order: speed, pace, distance,
            // elevation, slope, calories, then the turn line, whose fallback is chosen inline.
            // Reordering this array reorders the lines on screen.
            Iterator iterator = IconFactory.listOf(new String[]{speed, pace, distance, elevation, slope, calories,
                    StringsKt.isBlank(turnRaw) ? "\u2022 Notification turn-by-turn vibrante au poignet" : turnRaw})
                    .iterator();
            // Each string becomes one text node, in list order: 13 sp muted text with an 18 sp
            // spacing argument.
            while (iterator.hasNext()) {
                TextComposable.text((String) iterator.next(), null, TokensKt.getTextMuted(composer, 0),
                        TextUnitHelper.sp(13), null, null, null, 0L, null, null, TextUnitHelper.sp(18), 0, false, 0, 0,
                        null, composer, 24576, 48, 260074);
            }
            // Closes the replace group around the lines.
            composer.end(false);
            // Closes the card's column node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the OK label from key ok in the accent color. It is otherwise the same as the
     * default-colored OK body.
     */
    private static final Unit lambda_560973922$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("ok");
            TextComposable.text(StringsKt.isBlank(label) ? "OK" : label, null, TokensKt.getAccent(), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the menu icon in the primary color with no modifier. It is used for the speed-unit
     * menu.
     */
    private static final Unit lambda_580319553$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            IconComposable.icon(IconFactory.menuIcon(), null, null, TokensKt.getTextPrimary(composer, 0), composer, 48,
                    4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the history-cancel label from history_cancel in the muted color, falling back to
     * Annuler.
     */
    private static final Unit lambda_585720731$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("history_cancel");
            TextComposable.text(StringsKt.isBlank(label) ? "Annuler" : label, null, TokensKt.getTextMuted(composer, 0),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the system-settings call to action from tts_settings_cta at 12 sp, not bold. This is
     * the only styling difference from the voice-install label.
     */
    private static final Unit lambda_672511187$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("tts_settings_cta");
            TextComposable.text(StringsKt.isBlank(label) ? "Param\u00e8tres syst\u00e8me" : label, null, 0L,
                    TextUnitHelper.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576,
                    0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the help dialog title from aa_help_title, bold in the primary color. Its fallback
     * matches the row title's fallback.
     */
    private static final Unit lambda_935788774$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("aa_help_title");
            TextComposable.text(StringsKt.isBlank(label) ? "Activer EltaTec sur Android Auto" : label, null,
                    TokensKt.getTextPrimary(composer, 0), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the account-connect button content: an 18-unit icon, an 8-unit spacer, then the label
     * from cloud_sync_connect at default size.
     */
    private static final Unit lambda__1080429149$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon account = AccountIcons.accountIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(account, null, Sizes.size(companion, 18.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 8.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_connect");
            TextComposable.text(StringsKt.isBlank(label) ? "Connecter un compte Google" : label, null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the display-name hint from leaderboard_display_name_hint, muted at 12 sp. The fallback
     * is a French note that leaving the field empty keeps the user anonymous.
     */
    private static final Unit lambda__1283681699$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("leaderboard_display_name_hint");
            TextComposable.text(StringsKt.isBlank(label) ? "Laisser vide pour rester anonyme" : label, null,
                    TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 24576, 0, 262122);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the open-app button label from aa_help_open_aa, bold in the accent color, with a
     * French fallback.
     */
    private static final Unit lambda__1385001633$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("aa_help_open_aa");
            TextComposable.text(StringsKt.isBlank(label) ? "Ouvrir l'app Android Auto" : label, null,
                    TokensKt.getAccent(), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws only a microphone icon in the accent color. The label from
     * settings_send_logs_voice_cd, or its French fallback, is passed as the icon's content
     * description rather than shown as text.
     */
    private static final Unit lambda__1388276871$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon mic = MicIcons.micIcon();
            String description = AppSettings.INSTANCE.labelOrBlank("settings_send_logs_voice_cd");
            IconComposable.icon(mic, StringsKt.isBlank(description) ? "Dicter le bug" : description, null,
                    TokensKt.getAccent(), composer, 0, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the download button content: an 18-unit icon, an 8-unit spacer and the label from
     * tizen_download_btn at default size.
     */
    private static final Unit lambda__1500880852$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon download = ClickableModifier.downloadIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(download, null, Sizes.size(companion, 18.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 8.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("tizen_download_btn");
            TextComposable.text(StringsKt.isBlank(label) ? "T\u00e9l\u00e9charger le compagnon (.wgt)" : label, null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a padded column card: a header row with an icon and a bold title, a muted intro, one
     * row per compatible watch label, and a small muted line of excluded devices. The nodes nest
     * as column, then header row, then a replace group holding one row per item. Each must close
     * before the next sibling opens, or later content lands in the wrong parent.
     */
    private static final Unit lambda__1501609787$lambda$0(ColumnScope columnScope, Composer $composer, int $changed) {
        // Read once before the skip check, then reused for the header row and every list row.
        HorizontalArrangement horizontalStart = Arrangements.start;
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The card column gets 16 units of padding on every side. Header, intro, list and
            // excluded line all sit inside it.
            ModifierChain padded = PaddingHelper.paddingAll(companion, 16.0F);
            ColumnMeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangements.top, AlignmentConstants.start,
                    composer, 0);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localMap$iv = composer.currentCompositionLocalMap();
            ModifierChain materialized = LayoutMeasureHelper.materializeModifier(composer, padded);
            ComposeNodeConstructor factory$iv = ComposeNodeFields.nodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
            NodeUpdater.set(composer, setMeasurePolicy, columnPolicy);
            ComposerSetter setCompositionLocalMap = ComposeNodeFields.setCompositionLocalMap;
            NodeUpdater.set(composer, setCompositionLocalMap, localMap$iv);
            Integer compositeKeyHashBoxed = compositeKeyHash;
            ComposerSetter setCompositeKeyHash = ComposeNodeFields.setCompositeKeyHash;
            NodeUpdater.set(composer, setCompositeKeyHash, compositeKeyHashBoxed);
            NodeInitializer initNode = ComposeNodeFields.initNode;
            NodeUpdater.init(composer, initNode);
            ComposerSetter setModifier = ComposeNodeFields.setModifier;
            NodeUpdater.set(composer, setModifier, materialized);
            // The header row arranges from the start and centers vertically. It is given the bare
            // companion modifier, so it has no padding of its own.
            MeasurePolicyRef headerPolicy = BoxHelper.rowMeasurePolicy(horizontalStart,
                    AlignmentConstants.centerVertically, composer, 48);
            int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap headerLocalMap = composer.currentCompositionLocalMap();
            ModifierChain headerModifier = LayoutMeasureHelper.materializeModifier(composer, companion);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, setMeasurePolicy, headerPolicy);
            NodeUpdater.set(composer, setCompositionLocalMap, headerLocalMap);
            LayoutShortcuts.setKeyHashAndInit(headerKeyHash, composer, setCompositeKeyHash, composer, initNode);
            NodeUpdater.set(composer, setModifier, headerModifier);
            // The header icon is 20 units, accent-colored, followed by an 8-unit spacer before the
            // title.
            VectorIcon watch = WatchIcons.watchIcon();
            long accent = TokensKt.getAccent();
            IconComposable.icon(watch, null, Sizes.size(companion, 20.0F), accent, composer, 432, 0);
            Spacers.spacer(composer, Sizes.width(companion, 8.0F));
            AppSettings settings = AppSettings.INSTANCE;
            String title = settings.labelOrBlank("watch_compat_title");
            TextComposable.text(StringsKt.isBlank(title) ? "Montres compatibles" : title, null,
                    TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(14), null, FontWeights.bold, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            // The true flag matches the end(true) used to close layout nodes elsewhere in this
            // class. This call closes the header row, and the 8.0 passed with the companion sizes
            // what follows, so the intro below is a direct child of the column.
            LayoutShortcuts.endThenSpacer(composer, true, companion, 8.0F, composer);
            // The intro reads watch_compat_intro and is drawn muted at 12 sp with a 16 sp spacing
            // argument, with a French fallback.
            String intro = settings.labelOrBlank("watch_compat_intro");
            TextComposable.text(StringsKt.isBlank(intro)
                    ? "EltaTec Wear OS fonctionne sur toute montre Wear OS 3 ou plus r\u00e9cent."
                    : intro, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L,
                    null, null, TextUnitHelper.sp(16), 0, false, 0, 0, null, composer, 24576, 48, 260074);
            Spacers.spacer(composer, Sizes.height(companion, 8.0F));
            // Replace group 830847185 wraps the watch rows, so a changing number of rows stays
            // inside one group. The later endThenSpacer call with false closes it and is handed
            // 10.0.
            composer.startReplaceGroup(830847185);
            // The six names come from label, not labelOrBlank, so none has a fallback. A blank
            // name still gets its own row, showing only the check mark.
            for (String watchName : (List<String>) (List<?>) IconFactory.listOf(new String[]{settings.label("watch_compat_pixel"),
                    settings.label("watch_compat_samsung"), settings.label("watch_compat_oneplus"),
                    settings.label("watch_compat_ticwatch"), settings.label("watch_compat_xiaomi"),
                    settings.label("watch_compat_other")})) {
                // Rows align children to the top, so a name that wraps stays aligned with the
                // check mark at its first line.
                VerticalAlignment rowAlignment = AlignmentConstants.verticalTop;
                ModifierChain rowModifier = PaddingHelper.paddingVerticalOnly(companion, 0.0F, 1.0F, 1);
                MeasurePolicyRef rowPolicy = BoxHelper.rowMeasurePolicy(horizontalStart, rowAlignment, composer, 48);
                int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                LocalsMap rowLocalMap = composer.currentCompositionLocalMap();
                ModifierChain rowMaterialized = LayoutMeasureHelper.materializeModifier(composer, rowModifier);
                ComposeNodeConstructor rowFactory = ComposeNodeFields.nodeConstructor;
                // Each list row is its own layout node, opened here and closed by the end(true) at
                // the bottom of the loop body.
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(rowFactory);
                } else {
                    composer.useNode();
                }
                NodeUpdater.set(composer, ComposeNodeFields.setMeasurePolicy, rowPolicy);
                NodeUpdater.set(composer, ComposeNodeFields.setCompositionLocalMap, rowLocalMap);
                Integer rowKeyHashBoxed = rowKeyHash;
                NodeUpdater.set(composer, ComposeNodeFields.setCompositeKeyHash, rowKeyHashBoxed);
                NodeUpdater.init(composer, ComposeNodeFields.initNode);
                NodeUpdater.set(composer, ComposeNodeFields.setModifier, rowMaterialized);
                // The check mark uses a fixed color literal instead of a TokensKt color, so it
                // does not follow the theme colors used by the other texts.
                long checkColor = ColorTools.color(4284922730L);
                long checkSize = TextUnitHelper.sp(13);
                FontWeights checkWeight = FontWeights.extraBold;
                // The check mark gets a fixed width of 18, so every watch name starts at the same
                // horizontal offset whatever the glyph's own width.
                TextComposable.text("\u2713", Sizes.width(companion, 18.0F), checkColor, checkSize, null, checkWeight,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597878, 0, 262056);
                // The name is drawn at 13 sp in the primary color with an 18 sp spacing argument.
                TextComposable.text(watchName, null, TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(13), null,
                        null, null, 0L, null, null, TextUnitHelper.sp(18), 0, false, 0, 0, null, composer, 24576, 48,
                        260074);
                // Closes this item's row before the next iteration opens another.
                composer.end(true);
            }
            // The false flag matches the group-closing end(false). This call closes the replace
            // group around the rows and is handed 10.0 for what follows.
            LayoutShortcuts.endThenSpacer(composer, false, companion, 10.0F, composer);
            // The excluded-devices line reads watch_compat_excluded and is drawn muted at 11 sp,
            // the smallest text in the card.
            String excluded = AppSettings.INSTANCE.labelOrBlank("watch_compat_excluded");
            TextComposable.text(StringsKt.isBlank(excluded) ? "Non compatibles : Apple Watch, Garmin, Tizen." : excluded,
                    null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(11), null, null, null, 0L, null, null,
                    TextUnitHelper.sp(15), 0, false, 0, 0, null, composer, 24576, 48, 260074);
            // Closes the card's column node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a smaller diagnostic button content: a 14-unit icon and a 4-unit spacer, against 16
     * and 6 in the other diagnostic body. It reads the same cloud_sync_diag key with the same Diag
     * fallback.
     */
    private static final Unit lambda__156119497$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon diag = IconFactory.diagIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(diag, null, Sizes.size(companion, 14.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 4.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_diag");
            TextComposable.text(StringsKt.isBlank(label) ? "Diag" : label, null, 0L, TextUnitHelper.sp(12), null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the comment placeholder from settings_send_logs_comment_placeholder, muted at 12 sp.
     * The French fallback ends in an ellipsis character.
     */
    private static final Unit lambda__1638638887$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("settings_send_logs_comment_placeholder");
            TextComposable.text(StringsKt.isBlank(label)
                    ? "Ex : la barre de pr\u00e9vision freezait dans le tunnel\u2026"
                    : label, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the info_close label with no fallback, in the accent color. Three other bodies read
     * the same key: with a non-blank label all four show the same text, and their fallbacks (Plus
     * tard or Fermer) only differ when the lookup is blank.
     */
    private static final Unit lambda__1701259566$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text(AppSettings.INSTANCE.label("info_close"), null, TokensKt.getAccent(), 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the send-logs title straight from label, at default size, with no fallback.
     */
    private static final Unit lambda__175941559$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text(AppSettings.INSTANCE.label("settings_send_logs"), null, 0L, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the literal mph. It is not looked up in AppSettings.
     */
    private static final Unit lambda__1779008850$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text("mph", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the vehicle height hint from label at 12 sp, with no fallback.
     */
    private static final Unit lambda__183342563$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text(AppSettings.INSTANCE.label("vehicle_height_hint"), null, 0L, TextUnitHelper.sp(12),
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the literal km/h. Like mph it stays the same in every language.
     */
    private static final Unit lambda__1876617083$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text("km/h", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the 18-unit muted info icon. It is the same drawing as the trailing icon in
     * androidAutoEnableCard.
     */
    private static final Unit lambda__1898132376$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon trailingIcon = InfoIcons.infoIcon();
            long textMuted = TokensKt.getTextMuted(composer, 0);
            IconComposable.icon(trailingIcon, null, Sizes.size(ModifierCompanion.INSTANCE, 18.0F), textMuted, composer,
                    432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the diagnostic button content: a 16-unit icon, a 6-unit spacer, then the
     * cloud_sync_diag label at 12 sp, falling back to Diag.
     */
    private static final Unit lambda__1909165348$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon diag = IconFactory.diagIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(diag, null, Sizes.size(companion, 16.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 6.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_diag");
            TextComposable.text(StringsKt.isBlank(label) ? "Diag" : label, null, 0L, TextUnitHelper.sp(12), null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the retry-probe content: an 18-unit refresh icon in the accent color, an 8-unit
     * spacer, then the watch_retry_probe label, also accent and bold. Icon and text share one
     * color token.
     */
    private static final Unit lambda__1953161328$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon refresh = ActionIcons.refreshIcon();
            long accent = TokensKt.getAccent();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(refresh, null, Sizes.size(companion, 18.0F), accent, composer, 432, 0);
            Spacers.spacer(composer, Sizes.width(companion, 8.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("watch_retry_probe");
            TextComposable.text(StringsKt.isBlank(label) ? "R\u00e9essayer la d\u00e9tection" : label, null,
                    TokensKt.getAccent(), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the restart label from eco_mode_restart_btn in the accent color, with a French
     * fallback.
     */
    private static final Unit lambda__2018625858$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("eco_mode_restart_btn");
            TextComposable.text(StringsKt.isBlank(label) ? "Red\u00e9marrer l'app" : label, null, TokensKt.getAccent(),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the demo-load content: an 18-unit icon, an 8-unit spacer and the
     * settings_circuit_demo_load label at default size.
     */
    private static final Unit lambda__283863736$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            VectorIcon demo = ActionIcons.demoIcon();
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(demo, null, Sizes.size(companion, 18.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 8.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("settings_circuit_demo_load");
            TextComposable.text(StringsKt.isBlank(label) ? "Charger 3 tours de d\u00e9mo" : label, null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the literal OK, bold in the accent color. It is the only OK body that skips
     * AppSettings.
     */
    private static final Unit lambda__363671646$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            TextComposable.text("OK", null, TokensKt.getAccent(), 0L, null, FontWeights.bold, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, composer, 1572870, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the comment field label from settings_send_logs_comment_label at default size, with a
     * French fallback.
     */
    private static final Unit lambda__377830760$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("settings_send_logs_comment_label");
            TextComposable.text(StringsKt.isBlank(label) ? "Commentaire (facultatif)" : label, null, 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the sync-now content: a 16-unit sync icon, a 6-unit spacer and the cloud_sync_now
     * label at 13 sp, falling back to Sync.
     */
    private static final Unit lambda__411888009$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            // The sync icon is built once and cached for later compositions.
            VectorIcon sync = SyncIconCache.sync;
            // The vector is built only on a call that finds SyncIconCache.sync null, and it is
            // stored there below. Later calls reuse the stored icon and skip all path building.
            if (sync == null) {
                // The builder is named Filled.Sync and given 24 for each size, so every coordinate
                // below lies in a 24-unit square.
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Sync", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0,
                        false, 96);
                // The fill type is read from VectorDefaults but is not passed to addPath below.
                int fillType = VectorDefaults.fillType;
                SolidBrush brush = new SolidBrush(ColorAlphaUtils.black);
                PathCommands path = PathStarts.startPath(12.0F, 4.0F, 12.0F, 1.0F);
                path.lineTo(8.0F, 5.0F);
                // Relative commands start from the current point: after lineTo(8, 5),
                // lineToRelative(4, 4) ends at (12, 9).
                path.lineToRelative(4.0F, 4.0F);
                path.lineTo(12.0F, 6.0F);
                // From (12, 6) this curve ends 6 across and 6 along at (18, 12). The next relative
                // curve then ends at (17.3, 14.8), and the 1.46 step after it reaches (18.76,
                // 16.26).
                path.curveToRelative(3.31F, 0.0F, 6.0F, 2.69F, 6.0F, 6.0F);
                path.curveToRelative(0.0F, 1.01F, -0.25F, 1.97F, -0.7F, 2.8F);
                path.lineToRelative(1.46F, 1.46F);
                path.curveTo(19.54F, 15.03F, 20.0F, 13.57F, 20.0F, 12.0F);
                // From (20, 12) this curve moves -8 and -8, back to (12, 4). That is the first
                // path's start point, so the close below adds no visible segment.
                path.curveToRelative(0.0F, -4.42F, -3.58F, -8.0F, -8.0F, -8.0F);
                path.close();
                // Starts the second subpath at (12, 18). Its commands pass (6, 12), (6.7, 9.2),
                // (5.24, 7.74), (4, 12) and (12, 20), then move 3 along y to (12, 23), on to (16,
                // 19) and (12, 15), and 3 along y back to (12, 18).
                path.moveTo(12.0F, 18.0F);
                path.curveToRelative(-3.31F, 0.0F, -6.0F, -2.69F, -6.0F, -6.0F);
                path.curveToRelative(0.0F, -1.01F, 0.25F, -1.97F, 0.7F, -2.8F);
                path.lineTo(5.24F, 7.74F);
                path.curveTo(4.46F, 8.97F, 4.0F, 10.43F, 4.0F, 12.0F);
                path.curveToRelative(0.0F, 4.42F, 3.58F, 8.0F, 8.0F, 8.0F);
                path.verticalLineToRelative(3.0F);
                path.lineToRelative(4.0F, -4.0F);
                path.lineToRelative(-4.0F, -4.0F);
                path.verticalLineToRelative(3.0F);
                path.close();
                // Both subpaths are added as one path filled with a solid black brush. The icon
                // call below passes 0L as its color instead of a theme token.
                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                sync = builder.build();
                // Stored after the build, so the cache is only ever set to a finished vector.
                SyncIconCache.sync = sync;
            }
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            IconComposable.icon(sync, null, Sizes.size(companion, 16.0F), 0L, composer, 432, 8);
            Spacers.spacer(composer, Sizes.width(companion, 6.0F));
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_now");
            TextComposable.text(StringsKt.isBlank(label) ? "Sync" : label, null, 0L, TextUnitHelper.sp(13), null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262126);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the motorway-exclusion label from routing_exclude_motorway. The fallback begins with
     * an emoji pair and a variation selector.
     */
    private static final Unit lambda__426457737$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("routing_exclude_motorway");
            TextComposable.text(StringsKt.isBlank(label) ? "\ud83d\udee3\ufe0f Autoroutes" : label, null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a label from key info_close, falling back to Plus tard, in the muted color. Two other
     * info_close bodies fall back to Fermer instead.
     */
    private static final Unit lambda__434659392$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("info_close");
            TextComposable.text(StringsKt.isBlank(label) ? "Plus tard" : label, null,
                    TokensKt.getTextMuted(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the cancel label from key cancel in the muted color, falling back to Annuler.
     */
    private static final Unit lambda__474061664$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("cancel");
            TextComposable.text(StringsKt.isBlank(label) ? "Annuler" : label, null, TokensKt.getTextMuted(composer, 0),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the ADB install title from watch_adb_install_title, bold in the primary color, with a
     * French fallback.
     */
    private static final Unit lambda__47895178$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("watch_adb_install_title");
            TextComposable.text(StringsKt.isBlank(label) ? "Installer via Wi-Fi (ADB)" : label, null,
                    TokensKt.getTextPrimary(composer, 0), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the diagnostic copy-and-close label from cloud_sync_diag_copy at default size, with a
     * French fallback.
     */
    private static final Unit lambda__515728842$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("cloud_sync_diag_copy");
            TextComposable.text(StringsKt.isBlank(label) ? "Copier + Fermer" : label, null, 0L, 0L, null, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the clear-destinations confirmation from nav_aids_clear_destinations_confirm, muted.
     * The French fallback warns that the action cannot be undone.
     */
    private static final Unit lambda__758162214$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("nav_aids_clear_destinations_confirm");
            TextComposable.text(StringsKt.isBlank(label)
                    ? "Cette action efface le trajet actif, l'historique r\u00e9cent et les favoris. Action irr\u00e9versible."
                    : label, null, TokensKt.getTextMuted(composer, 0), 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the info_close label with the Fermer fallback in the muted color. Apart from the body
     * it belongs to, this is identical to helpDialogCloseButtonLabel.
     */
    private static final Unit lambda__760099563$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("info_close");
            TextComposable.text(StringsKt.isBlank(label) ? "Fermer" : label, null, TokensKt.getTextMuted(composer, 0),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the send-instructions label from watch_first_install_send_email, bold in the accent
     * color, with a French fallback.
     */
    private static final Unit lambda__829747437$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("watch_first_install_send_email");
            TextComposable.text(StringsKt.isBlank(label) ? "Envoyer les instructions par email" : label, null,
                    TokensKt.getAccent(), 0L, null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 1572864, 0, 262074);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the first-install prompt from watch_first_install_btn, muted at 12 sp rather than
     * bold. It reads as a secondary action beside the accent labels.
     */
    private static final Unit lambda__829846306$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("watch_first_install_btn");
            TextComposable.text(StringsKt.isBlank(label)
                    ? "Premi\u00e8re installation ? (\u00e9tape PC requise une seule fois)"
                    : label, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the info_close label with the Fermer fallback in the muted color. It is used to close
     * the help dialog.
     */
    private static final Unit lambda__896954527$lambda$0(RowScope rowScope, Composer $composer, int $changed) {
        boolean changedParams = ($changed & 0x11) != 16;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            String label = AppSettings.INSTANCE.labelOrBlank("info_close");
            TextComposable.text(StringsKt.isBlank(label) ? "Fermer" : label, null, TokensKt.getTextMuted(composer, 0),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws a vertically scrollable column: a muted intro, six numbered steps drawn by AaStep, and
     * a bold accent note. Each piece of text comes from its own aa_help_ key with a French
     * fallback.
     */
    private static final Unit lambda__967671321$lambda$0(Composer $composer, int $changed) {
        boolean changedParams = ($changed & 3) != 2;
        int forceFlag = $changed & 1;
        ActiveComposer composer = (ActiveComposer) $composer;
        if (composer.shouldExecute(forceFlag, changedParams)) {
            // The scroll state is remembered, so the reading position is kept across passes of
            // this body.
            ScrollState scrollState = LayoutMeasureHelper.rememberScrollState(composer);
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            ModifierChain scrollable = LayoutMeasureHelper.verticalScroll(companion, scrollState, true);
            ColumnMeasurePolicy columnPolicy = BoxLayout.columnMeasurePolicy(Arrangements.top, AlignmentConstants.start,
                    composer, 0);
            int compositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap localMap$iv = composer.currentCompositionLocalMap();
            ModifierChain materialized = LayoutMeasureHelper.materializeModifier(composer, scrollable);
            ComposeNodeConstructor factory$iv = ComposeNodeFields.nodeConstructor;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(factory$iv);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeNodeFields.setMeasurePolicy, columnPolicy);
            NodeUpdater.set(composer, ComposeNodeFields.setCompositionLocalMap, localMap$iv);
            Integer compositeKeyHashBoxed = compositeKeyHash;
            NodeUpdater.set(composer, ComposeNodeFields.setCompositeKeyHash, compositeKeyHashBoxed);
            NodeUpdater.init(composer, ComposeNodeFields.initNode);
            NodeUpdater.set(composer, ComposeNodeFields.setModifier, materialized);
            AppSettings settings = AppSettings.INSTANCE;
            // The intro is muted at 12 sp with a 16 sp spacing argument.
            String intro = settings.labelOrBlank("aa_help_intro");
            TextComposable.text(StringsKt.isBlank(intro)
                    ? "Les apps install\u00e9es hors Play Store n'apparaissent pas dans Android Auto par d\u00e9faut. Une activation manuelle est n\u00e9cessaire (~30 s, \u00e0 faire une seule fois par t\u00e9l\u00e9phone) :"
                    : intro, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L,
                    null, null, TextUnitHelper.sp(16), 0, false, 0, 0, null, composer, 24576, 48, 260074);
            // spacerThenLabel is given the companion, 12.0, the composer, the settings object and
            // the key. Its string result is blank-checked just like a labelOrBlank result. Step 1
            // and the outro get their text this way, while steps 2 to 6 call labelOrBlank
            // directly.
            String step1 = SpacedLabels.spacerThenLabel(companion, 12.0F, composer, settings, "aa_help_step1");
            // Step numbers are passed as the literals 1 to 6, so inserting a step means
            // renumbering every later AaStep call by hand.
            SettingsScreenKt.AaStep(1,
                    StringsKt.isBlank(step1)
                    ? "Ouvre les R\u00e9glages Android \u2192 Applications \u2192 Android Auto."
                    : step1, composer, 6);
            // Each remaining step follows the same shape: look up aa_help_stepN, then pass AaStep
            // either that text or the step's French fallback.
            String step2 = settings.labelOrBlank("aa_help_step2");
            SettingsScreenKt.AaStep(2,
                    StringsKt.isBlank(step2)
                    ? "Tout en bas de la fiche : tape 10\u00d7 rapidement sur la ligne \u00ab Version \u00bb \u2192 toast \u00ab Developer mode unlocked \u00bb."
                    : step2, composer, 6);
            String step3 = settings.labelOrBlank("aa_help_step3");
            SettingsScreenKt.AaStep(3,
                    StringsKt.isBlank(step3)
                    ? "Ouvre l'app Android Auto (ic\u00f4ne AA) sur le t\u00e9l\u00e9phone."
                    : step3, composer, 6);
            String step4 = settings.labelOrBlank("aa_help_step4");
            SettingsScreenKt.AaStep(4,
                    StringsKt.isBlank(step4)
                    ? "Menu \u22ee en haut \u00e0 droite \u2192 Param\u00e8tres \u2192 tout en bas : \u00ab Param\u00e8tres pour les d\u00e9veloppeurs \u00bb (appara\u00eet gr\u00e2ce \u00e0 l'\u00e9tape 2)."
                    : step4, composer, 6);
            String step5 = settings.labelOrBlank("aa_help_step5");
            SettingsScreenKt.AaStep(5,
                    StringsKt.isBlank(step5)
                    ? "Active le toggle \u00ab Sources inconnues \u00bb (Unknown sources)."
                    : step5, composer, 6);
            String step6 = settings.labelOrBlank("aa_help_step6");
            SettingsScreenKt.AaStep(6,
                    StringsKt.isBlank(step6)
                    ? "Branche au v\u00e9hicule (ou lance AA sans-fil). EltaTec appara\u00eet dans la liste des apps Android Auto."
                    : step6, composer, 6);
            // The outro is read like step 1, through spacerThenLabel with 12.0.
            String outro = SpacedLabels.spacerThenLabel(companion, 12.0F, composer, settings, "aa_help_outro");
            // The closing note is the only accent, bold text in the column, at 11 sp with a 15 sp
            // spacing argument.
            TextComposable.text(StringsKt.isBlank(outro)
                    ? "Note : sur AA 11.x (2024+), si \u00ab Sources inconnues \u00bb n'appara\u00eet pas imm\u00e9diatement, force l'arr\u00eat de l'app Android Auto et relance-la apr\u00e8s l'\u00e9tape 2."
                    : outro, null, TokensKt.getAccent(), TextUnitHelper.sp(11), null, FontWeights.bold, null, 0L, null,
                    null, TextUnitHelper.sp(15), 0, false, 0, 0, null, composer, 1597440, 48, 260010);
            // Closes the scrollable column node.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Forwards to the speed-unit menu icon body, the twin of voiceMenuIcon.
     */
    public static Unit speedUnitMenuIcon(Composer $composer, int $changed) {
        return lambda_580319553$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the first-install prompt, drawn muted at 12 sp.
     */
    public static Unit firstInstallButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__829846306$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit sendLogsCommentLabel(Composer $composer, int $changed) {
        return lambda__377830760$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the fixed address placeholder, which is never localized.
     */
    public static Unit adbAddressPlaceholder(Composer $composer, int $changed) {
        return lambda_1665517740$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the scrollable first-install intro.
     */
    public static Unit firstInstallIntro(Composer $composer, int $changed) {
        return lambda_188806043$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the smaller of the two diagnostic button contents.
     */
    public static Unit cloudSyncDiagSmallButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__156119497$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Public entry for the roadmap card with its seven bullet lines.
     */
    public static Unit watchRoadmapCard(ColumnScope columnScope, Composer $composer, int $changed) {
        return lambda_440499268$lambda$0(columnScope, $composer, $changed);
    }

    /**
     * Forwards to the fixed port placeholder.
     */
    public static Unit adbPortPlaceholder(Composer $composer, int $changed) {
        return lambda_1725387093$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the retry-probe content, whose icon and text are both accent-colored.
     */
    public static Unit retryProbeButtonContent(RowScope rowScope, Composer $composer, int $changed) {
        return lambda__1953161328$lambda$0(rowScope, $composer, $changed);
    }

    public static Unit ttsSettingsButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_672511187$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the display-name hint.
     */
    public static Unit displayNameHint(Composer $composer, int $changed) {
        return lambda__1283681699$lambda$0($composer, $changed);
    }

    /**
     * Forwards to the body that only calls AndroidAutoDiagnosticCard.
     */
    public static Unit androidAutoDiagnosticContent(ColumnScope columnScope, Composer $composer, int $changed) {
        return lambda_1463786691$lambda$0(columnScope, $composer, $changed);
    }

    /**
     * Forwards to the manual-install label, bold in the accent color.
     */
    public static Unit manualInstallButtonLabel(RowScope rowScope, Composer $composer, int $changed) {
        return lambda_1166086860$lambda$0(rowScope, $composer, $changed);
    }

    /**
     * Forwards to the trailing info icon, identical in drawing to listTrailingIcon.
     */
    public static Unit voiceTrailingIcon(Composer $composer, int $changed) {
        return lambda_2116622378$lambda$0($composer, $changed);
    }

    /**
     * The getters return the holders built in the static block. Each returns the field with the
     * same number and creates nothing, so repeated calls return the same object.
     */
    public final ComposableScopedContent getLambda$_1080429149$app() {
        return _lambda$_1080429149;
    }

    /**
     * Scope-free getter: the holder returned here wraps a body that takes only a composer and
     * $changed.
     */
    public final ComposableContent getLambda$_1283681699$app() {
        return _lambda$_1283681699;
    }

    public final ComposableScopedContent getLambda$_1385001633$app() {
        return _lambda$_1385001633;
    }

    public final ComposableContent getLambda$_1388276871$app() {
        return _lambda$_1388276871;
    }

    public final ComposableScopedContent getLambda$_1500880852$app() {
        return _lambda$_1500880852;
    }

    public final ComposableScopedContent getLambda$_1501609787$app() {
        return _lambda$_1501609787;
    }

    public final ComposableScopedContent getLambda$_156119497$app() {
        return _lambda$_156119497;
    }

    /**
     * Returns the holder for the comment placeholder text.
     */
    public final ComposableContent getLambda$_1638638887$app() {
        return _lambda$_1638638887;
    }

    public final ComposableScopedContent getLambda$_1701259566$app() {
        return _lambda$_1701259566;
    }

    public final ComposableContent getLambda$_175941559$app() {
        return _lambda$_175941559;
    }

    /**
     * Returns the holder for the fixed mph label.
     */
    public final ComposableContent getLambda$_1779008850$app() {
        return _lambda$_1779008850;
    }

    public final ComposableContent getLambda$_183342563$app() {
        return _lambda$_183342563;
    }

    /**
     * Returns the holder for the fixed km/h label.
     */
    public final ComposableContent getLambda$_1876617083$app() {
        return _lambda$_1876617083;
    }

    public final ComposableContent getLambda$_1898132376$app() {
        return _lambda$_1898132376;
    }

    public final ComposableScopedContent getLambda$_1909165348$app() {
        return _lambda$_1909165348;
    }

    public final ComposableScopedContent getLambda$_1953161328$app() {
        return _lambda$_1953161328;
    }

    public final ComposableScopedContent getLambda$_2018625858$app() {
        return _lambda$_2018625858;
    }

    public final ComposableScopedContent getLambda$_283863736$app() {
        return _lambda$_283863736;
    }

    public final ComposableScopedContent getLambda$_363671646$app() {
        return _lambda$_363671646;
    }

    public final ComposableContent getLambda$_377830760$app() {
        return _lambda$_377830760;
    }

    /**
     * Returns the holder whose body draws and caches the sync icon.
     */
    public final ComposableScopedContent getLambda$_411888009$app() {
        return _lambda$_411888009;
    }

    public final ComposableContent getLambda$_426457737$app() {
        return _lambda$_426457737;
    }

    public final ComposableScopedContent getLambda$_434659392$app() {
        return _lambda$_434659392;
    }

    public final ComposableScopedContent getLambda$_474061664$app() {
        return _lambda$_474061664;
    }

    public final ComposableContent getLambda$_47895178$app() {
        return _lambda$_47895178;
    }

    public final ComposableScopedContent getLambda$_515728842$app() {
        return _lambda$_515728842;
    }

    public final ComposableContent getLambda$_758162214$app() {
        return _lambda$_758162214;
    }

    public final ComposableScopedContent getLambda$_760099563$app() {
        return _lambda$_760099563;
    }

    public final ComposableScopedContent getLambda$_829747437$app() {
        return _lambda$_829747437;
    }

    public final ComposableScopedContent getLambda$_829846306$app() {
        return _lambda$_829846306;
    }

    public final ComposableScopedContent getLambda$_896954527$app() {
        return _lambda$_896954527;
    }

    /**
     * Returns the holder for the scrollable help body.
     */
    public final ComposableContent getLambda$_967671321$app() {
        return _lambda$_967671321;
    }

    public final ComposableScopedContent getLambda$1036234928$app() {
        return lambda$1036234928;
    }

    public final ComposableContent getLambda$1062565374$app() {
        return lambda$1062565374;
    }

    public final ComposableScopedContent getLambda$1150132280$app() {
        return lambda$1150132280;
    }

    public final ComposableScopedContent getLambda$1166086860$app() {
        return lambda$1166086860;
    }

    public final ComposableScopedContent getLambda$1242146419$app() {
        return lambda$1242146419;
    }

    public final ComposableScopedContent getLambda$1463786691$app() {
        return lambda$1463786691;
    }

    public final ComposableContent getLambda$153982106$app() {
        return lambda$153982106;
    }

    public final ComposableContent getLambda$1665517740$app() {
        return lambda$1665517740;
    }

    /**
     * Returns the holder for the clickable row with the remembered help flag. The remembered
     * values live in the composition that calls it, not in the holder.
     */
    public final ComposableScopedContent getLambda$1667166874$app() {
        return lambda$1667166874;
    }

    public final ComposableScopedContent getLambda$1667487925$app() {
        return lambda$1667487925;
    }

    public final ComposableScopedContent getLambda$1691864212$app() {
        return lambda$1691864212;
    }

    public final ComposableContent getLambda$1721336203$app() {
        return lambda$1721336203;
    }

    public final ComposableContent getLambda$1725387093$app() {
        return lambda$1725387093;
    }

    public final ComposableScopedContent getLambda$1862047342$app() {
        return lambda$1862047342;
    }

    public final ComposableContent getLambda$188806043$app() {
        return lambda$188806043;
    }

    public final ComposableContent getLambda$1892735598$app() {
        return lambda$1892735598;
    }

    public final ComposableContent getLambda$1906839227$app() {
        return lambda$1906839227;
    }

    public final ComposableScopedContent getLambda$2059471865$app() {
        return lambda$2059471865;
    }

    public final ComposableScopedContent getLambda$2084462101$app() {
        return lambda$2084462101;
    }

    public final ComposableContent getLambda$2116622378$app() {
        return lambda$2116622378;
    }

    public final ComposableContent getLambda$236724534$app() {
        return lambda$236724534;
    }

    public final ComposableContent getLambda$250705371$app() {
        return lambda$250705371;
    }

    public final ComposableContent getLambda$274409007$app() {
        return lambda$274409007;
    }

    public final ComposableContent getLambda$354819005$app() {
        return lambda$354819005;
    }

    /**
     * Returns the holder for the roadmap card.
     */
    public final ComposableScopedContent getLambda$440499268$app() {
        return lambda$440499268;
    }

    public final ComposableScopedContent getLambda$560973922$app() {
        return lambda$560973922;
    }

    public final ComposableContent getLambda$580319553$app() {
        return lambda$580319553;
    }

    public final ComposableScopedContent getLambda$585720731$app() {
        return lambda$585720731;
    }

    public final ComposableScopedContent getLambda$672511187$app() {
        return lambda$672511187;
    }

    /**
     * Returns the holder for the help dialog title.
     */
    public final ComposableContent getLambda$935788774$app() {
        return lambda$935788774;
    }
}
