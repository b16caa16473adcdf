/*
 * Shows a toll banner as a rounded, near-opaque surface at the top end of the caller's box. The
 * surface is pushed below an extra block when hasTolls is set, and its content is a TollContent
 * built from distanceMeters and compact and passed through ComposableLambdaFactory.remember.
 * drawTollContents builds a single layout node holding two texts, the upper-cased toll_road label
 * and the distance in metres or kilometres, both sized by compact. TollPanel follows the same
 * restart pattern as the other screens, rerunning with the same arguments.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;

import unnamed.Alignment;
import unnamed.AlignmentConstants;
import unnamed.BoxLayout;
import unnamed.BoxScope;
import unnamed.ChangedFlagsHelper;
import unnamed.ColorAlphaUtils;
import unnamed.ComposableLambdaFactory;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerNode;
import unnamed.ComposerSetters;
import unnamed.DividerHelper;
import unnamed.FontWeights;
import unnamed.LayoutMeasureHelper;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.PaddingHelper;
import unnamed.RoundedCorners;
import unnamed.RowAlignment;
import unnamed.ScopeUpdateScope;
import unnamed.SurfaceHelper;
import unnamed.TextComposable;
import unnamed.TextStyleRef;
import unnamed.TextUnitHelper;
import unnamed.TollContent;

public final class TollPanelKt {
    /**
     * Toll banner anchored by AlignmentConstants.TOP_END in boxScope, 16 from the end. Bit 8 of defaults
     * marks topOffset as not passed, and it is then treated as 0.
     */
    public static final void TollPanel_FJfuzF0(BoxScope boxScope, int distanceMeters, boolean compact, boolean hasTolls, float topOffset, Composer composer, int changed, int defaults) {
        int bits = changed;
        boxScope.getClass();
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(449248119);
        if ((changed & 6) == 0) {
            bits = (impl.changed(boxScope) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            bits |= impl.changedInt(distanceMeters) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            bits |= impl.changedBoolean(compact) ? 256 : 128;
        }
        if ((changed & 0xC00) == 0) {
            bits |= impl.changedBoolean(hasTolls) ? 2048 : 1024;
        }
        // The slots are boxScope 0x6, distanceMeters 0x30, compact 0x180, hasTolls 0xC00 and
        // topOffset 0x6000 (24576). A defaulted topOffset gets both slot bits without a changedFloat() check.
        int modifierDefault = defaults & 8;
        if (modifierDefault != 0) {
            bits |= 24576;
        } else if ((changed & 24576) == 0) {
            bits |= impl.changedFloat(topOffset) ? 16384 : 8192;
        }
        // 9363 keeps bit 0 and the low bit of the five slots; 9362 is 2+16+128+1024+8192, the
        // all-unchanged value that allows a skip.
        if (impl.shouldExecute(bits & 1, (bits & 9363) != 9362)) {
            // topOffset is only reset in the executing branch; a skipped pass leaves it as passed.
            if (modifierDefault != 0) {
                topOffset = 0.0F;
            }
            // With topOffset 0 the banner starts 60 down; hasTolls adds the 64 or 96 block plus an
            // 8 gap, giving 132 compact or 164 otherwise.
            float baseY = 60.0F + topOffset;
            float panelY = hasTolls ? baseY + (compact ? 64.0F : 96.0F) + 8.0F : baseY;
            // Only top and end padding are set, panelY and 16, so the banner hugs the right edge.
            ModifierChain panelModifier = PaddingHelper.padding(boxScope.align(ModifierCompanion.INSTANCE, AlignmentConstants.TOP_END), 0.0F, panelY, 16.0F, 0.0F, 9);
            long scrimColor = ColorAlphaUtils.withAlpha(0.95F, DividerHelper.color(4294947584L));
            // The surface uses 8-wide rounded corners and the colour above at 95% alpha.
            SurfaceHelper.surface(panelModifier, RoundedCorners.roundedCornerShape(8.0F), scrimColor, 0L, 0.0F, 0.0F, null, ComposableLambdaFactory.remember(1771462354, new TollContent(distanceMeters, compact), impl), impl, 12583296, 120);
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // offset copies topOffset as it stands after the reset, and defaults is forwarded
            // unchanged so a defaulted offset is resolved again on rerun.
            float offset = topOffset;
            scope.block = (nextComposer, nextChanged) -> {
                TollPanel_FJfuzF0(boxScope, distanceMeters, compact, hasTolls, offset, (Composer) nextComposer, ChangedFlagsHelper.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            };
        }
    }

    public static Unit drawTollContents(boolean compact, int distanceMeters, Composer composer, int changed) {
        // Drawing is skipped only when the low two bits of changed equal 2, meaning nothing
        // changed and no redraw is forced.
        boolean shouldDraw = (changed & 3) != 2;
        int changedBit = changed & 1;
        ComposerImpl impl = (ComposerImpl) composer;
        if (impl.shouldExecute(changedBit, shouldDraw)) {
            ModifierChain columnModifier = PaddingHelper.padding(ModifierCompanion.INSTANCE, 12.0F, 6.0F);
            TextStyleRef textStyle = AlignmentConstants.CenterHorizontally;
            // The node's policy comes from BoxLayout with Alignment.top and CenterHorizontally, so
            // the two texts stack centred across.
            RowAlignment rowPolicy = BoxLayout.measurePolicy(Alignment.top, textStyle, impl, 48);
            int hashCode = Long.hashCode(impl.compoundKeyHash);
            ComposerNode localMap = impl.currentCompositionLocalMap();
            ModifierChain measured = LayoutMeasureHelper.materialize(impl, columnModifier);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            impl.startReusableNode();
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerSetters.set(impl, ComposeNodeFields.setMeasurePolicy, rowPolicy);
            ComposerSetters.set(impl, ComposeNodeFields.setResolvedCompositionLocals, localMap);
            Integer boxedHash = hashCode;
            ComposerSetters.set(impl, ComposeNodeFields.setCompositeKeyHash, boxedHash);
            ComposerSetters.init(impl, ComposeNodeFields.onInit);
            ComposerSetters.set(impl, ComposeNodeFields.setModifier, measured);
            // Locale.ROOT keeps upper-casing independent of the device language, so letters such
            // as i map the same everywhere.
            String tollLabel = AppSettings.INSTANCE.label("toll_road").toUpperCase(Locale.ROOT);
            tollLabel.getClass();
            long colorUnspecified = ColorAlphaUtils.Black;
            TextComposable.text(tollLabel, null, colorUnspecified, compact ? TextUnitHelper.sp(14) : TextUnitHelper.sp(16), null, FontWeights.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1573248, 0, 262058);
            // 1500 gives "1.5 km", 1000 gives "1.0 km" and 999 gives "999 m"; String.format uses
            // the default locale, so the decimal mark can be a comma.
            String distanceText = distanceMeters >= 1000
                    ? String.format("%.1f km", Arrays.copyOf(new Object[]{Float.valueOf(distanceMeters / 1000.0F)}, 1))
                    : String.format("%d m", Arrays.copyOf(new Object[]{Integer.valueOf(distanceMeters)}, 1));
            // The distance line is 2 sp smaller than the label and uses medium weight instead of
            // bold.
            TextComposable.text(distanceText, null, colorUnspecified, compact ? TextUnitHelper.sp(12) : TextUnitHelper.sp(14), null, FontWeights.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1573248, 0, 262058);
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
