/*
 * Lays out two circular tap targets in the caller's box scope, both anchored at top start. The
 * first is a square of side width placed 16 in and top down. It shows the tie drawable tinted by
 * active and calls onTap. The second sits 8 to its right, centred on it vertically, shows a stop
 * or play icon chosen by tripActive and calls onAction. Each target is its own layout node with a
 * centred column policy, closed before the next opens, so they are siblings. A restart scope
 * lambda reruns the function with the same arguments.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.R;
import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;

import unnamed.ActionCallback;
import unnamed.AlignmentConstants;
import unnamed.AlignmentSpec;
import unnamed.BackgroundHelper;
import unnamed.BoxScope;
import unnamed.ClickableModifier;
import unnamed.ColorAlphaUtils;
import unnamed.IconImage;
import unnamed.ColorsKt;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposeKey;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerNode;
import unnamed.ComposerSetter;
import unnamed.ComposerSetters;
import unnamed.ComposerUtils;
import unnamed.ChangedFlagsHelper;
import unnamed.DividerHelper;
import unnamed.Icon;
import unnamed.IconFactory;
import unnamed.LayoutMeasureHelper;
import unnamed.MaterialColors;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.Painter;
import unnamed.PaddingHelper;
import unnamed.PaddingKt;
import unnamed.RoundedCorners;
import unnamed.RoundedShape;
import unnamed.ScopeUpdateScope;
import unnamed.Shape;
import unnamed.ShapeDefaults;
import unnamed.StringFormatter;

public final class TieActionRowKt {
    public static final void TieActionRow_YlGCr2M(BoxScope boxScope, boolean active, boolean tripActive, float width, float top, boolean compact, ActionCallback onTap, ActionCallback onAction, Composer composer, int flags) {
        // bits holds one two-bit slot per parameter from boxScope at 0x6 up to onAction at
        // 0xC00000, with the higher bit meaning changed and the lower meaning unchanged.
        int bits = flags;
        // These getClass() calls throw NullPointerException at once if boxScope or either callback
        // is null.
        boxScope.getClass();
        onTap.getClass();
        onAction.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(2068498374);
        if ((flags & 6) == 0) {
            bits = (impl.changed(boxScope) ? 4 : 2) | flags;
        }
        if ((flags & 0x30) == 0) {
            bits |= impl.changedBoolean(active) ? 32 : 16;
        }
        if ((flags & 0x180) == 0) {
            bits |= impl.changedBoolean(tripActive) ? 256 : 128;
        }
        if ((flags & 0xC00) == 0) {
            bits |= impl.changedFloat(width) ? 2048 : 1024;
        }
        if ((flags & 0x6000) == 0) {
            bits |= impl.changedFloat(top) ? 16384 : 8192;
        }
        if ((0x30000 & flags) == 0) {
            bits |= impl.changedBoolean(compact) ? 131072 : 65536;
        }
        if ((0x180000 & flags) == 0) {
            bits |= impl.changedInstance(onTap) ? 1048576 : 524288;
        }
        if ((0xC00000 & flags) == 0) {
            bits |= impl.changedInstance(onAction) ? 8388608 : 4194304;
        }
        // 0x492493 keeps bit 0 and the low bit of each of the eight slots, and 4793490 (0x492492)
        // is the value when all eight read unchanged, the only case that can skip.
        if (impl.shouldExecute(bits & 1, (0x492493 & bits) != 4793490)) {
            AlignmentSpec topAlign = AlignmentConstants.TOP_START;
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            // The toggle gets start padding 16 and top padding top before being sized to a width
            // by width square.
            ModifierChain sized = PaddingKt.size(PaddingHelper.padding(boxScope.align(companion, topAlign), 16.0F, top, 0.0F, 0.0F, 12), width);
            RoundedShape shape = RoundedCorners.CircleShape;
            ModifierChain clipped = IconFactory.clip(sized, shape);
            long bgColor;
            // Active gives the accent colour at 22% alpha; inactive gives the dark card colour at
            // 70%, read inside its group because that getter takes the composer.
            if (active) {
                impl.startReplaceGroup(-742896807);
                impl.end(false);
                bgColor = ColorAlphaUtils.withAlpha(0.22F, TokensKt.getAccent());
            } else {
                impl.startReplaceGroup(-742895208);
                bgColor = ColorAlphaUtils.withAlpha(0.7F, TokensKt.getCardDark(impl, 0));
                impl.end(false);
            }
            Shape defaultShape = ShapeDefaults.CircleShape;
            // The background is laid on the clipped modifier and the click handler comes last, so
            // taps land on the whole circular toggle.
            ModifierChain tappable = ClickableModifier.clickable(BackgroundHelper.background(clipped, bgColor, defaultShape), false, null, onTap, 15);
            AlignmentSpec rowAlign = AlignmentConstants.CENTER;
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(rowAlign, false);
            int hashCode = Long.hashCode(impl.compoundKeyHash);
            ComposerNode localMap = impl.currentCompositionLocalMap();
            ModifierChain measured = LayoutMeasureHelper.materialize(impl, tappable);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerSetter setPolicy = ComposeNodeFields.setMeasurePolicy;
            ComposerSetters.set(impl, setPolicy, columnPolicy);
            ComposerSetter setLocals = ComposeNodeFields.setResolvedCompositionLocals;
            ComposerSetters.set(impl, setLocals, localMap);
            ComposerSetter setHash = ComposeNodeFields.setCompositeKeyHash;
            Integer boxedHash = hashCode;
            ComposerSetters.set(impl, setHash, boxedHash);
            ComposeKey setKey = ComposeNodeFields.onInit;
            ComposerSetters.init(impl, setKey);
            ComposerSetter setModifier = ComposeNodeFields.setModifier;
            ComposerSetters.set(impl, setModifier, measured);
            Painter tieIcon = ColorsKt.painterResource(impl, R.drawable.ic_tie);
            AppSettings settings = AppSettings.INSTANCE;
            String toggleLabel = settings.label("business_trip_toggle");
            // The tie is tinted with the accent colour when active, and with the muted text colour
            // otherwise.
            long toggleColor = active ? StringFormatter.accentColor(impl, -82969946, false) : StringFormatter.mutedTextColor(impl, -82969557, impl, 0, false);
            Icon.icon(tieIcon, toggleLabel, PaddingKt.size(companion, compact ? 28.0F : 36.0F), toggleColor, impl, 8);
            // Closing the toggle node here makes the action button a sibling in the box rather
            // than a child of the toggle.
            impl.end(true);
            float buttonSize;
            if (compact) {
                buttonSize = 40.0F;
            } else {
                buttonSize = 48.0F;
            }
            // The button starts 8 past the toggle's right edge: with width 56 it sits at x 16 + 56
            // + 8 = 80.
            float buttonX = 16.0F + width + 8.0F;
            // Centres the button on the toggle: width 56 with a 40 button gives (56 - 40) / 2 +
            // top = top + 8.
            float buttonY = (width - buttonSize) / 2.0F + top;
            ModifierChain buttonSized = IconFactory.clip(PaddingKt.size(PaddingHelper.padding(boxScope.align(companion, topAlign), buttonX, buttonY, 0.0F, 0.0F, 12), buttonSize), shape);
            long buttonColor;
            // Both branches use 22% alpha; only the base colour changes, and the same base tints
            // the icon below.
            if (tripActive) {
                buttonColor = ColorAlphaUtils.withAlpha(0.22F, DividerHelper.color(4293870660L));
            } else {
                buttonColor = ColorAlphaUtils.withAlpha(0.22F, TokensKt.getAccent());
            }
            ModifierChain buttonTappable = ClickableModifier.clickable(BackgroundHelper.background(buttonSized, buttonColor, defaultShape), false, null, onAction, 15);
            ColumnMeasurePolicy buttonPolicy = ColumnLayout.measurePolicy(rowAlign, false);
            int hashButton = Long.hashCode(impl.compoundKeyHash);
            ComposerNode localMapButton = impl.currentCompositionLocalMap();
            ModifierChain buttonMeasured = LayoutMeasureHelper.materialize(impl, buttonTappable);
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerSetters.set(impl, setPolicy, buttonPolicy);
            ComposerSetters.set(impl, setLocals, localMapButton);
            ComposerUtils.applyKeyHash(hashButton, impl, setHash, impl, setKey);
            ComposerSetters.set(impl, setModifier, buttonMeasured);
            // A running trip shows the stop icon with the trip_action_stop label; otherwise the
            // play arrow with trip_action_start.
            IconImage buttonIcon = tripActive ? MaterialColors.stopIcon() : BackgroundHelper.playArrowIcon();
            String buttonLabel = settings.label(tripActive ? "trip_action_stop" : "trip_action_start");
            long buttonTextColor = tripActive ? DividerHelper.color(4293870660L) : TokensKt.getAccent();
            Icon.icon(buttonIcon, buttonLabel, PaddingKt.size(companion, compact ? 22.0F : 28.0F), buttonTextColor, impl, 0, 0);
            impl.end(true);
        } else {
            // When nothing changed, the whole body, both nodes included, is skipped.
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            scope.block = (nextComposer, nextChanged) -> {
                // The rerun forwards all eight arguments unchanged and sets bit 0 of flags through
                // updateChangedFlags.
                TieActionRow_YlGCr2M(boxScope, active, tripActive, width, top, compact, onTap, onAction, (Composer) nextComposer, ChangedFlagsHelper.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            };
        }
    }
}
