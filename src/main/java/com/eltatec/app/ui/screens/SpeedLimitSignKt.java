/*
 * Renders a speed-limit sign as a square Compose layout node sized 64 or 96 by compact. Inside it,
 * a remembered SignContent callback is drawn over the full area through
 * ClickableModifier.drawCanvas, and the limit is printed as centred bold black text. When rainSign
 * is true and AppSettings reports the rain speed limit enabled, a second node adds a circular
 * badge at the bottom end holding a water-drop icon. drawSign paints a filled disc and then a
 * stroked ring whose outer edge meets the disc edge. After each pass the restart scope gets a
 * lambda that reruns SpeedLimitSign with the same arguments.
 */
package com.eltatec.app.ui.screens;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AlignmentConstants;
import unnamed.AlignmentSpec;
import unnamed.BackgroundHelper;
import unnamed.ChangedFlagsHelper;
import unnamed.ClickableModifier;
import unnamed.ColorAlphaUtils;
import unnamed.IconImage;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposeKey;
import unnamed.ComposeNodeCompanion;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.Composer;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerImpl;
import unnamed.ComposerNode;
import unnamed.ComposerSetter;
import unnamed.ComposerSetters;
import unnamed.ComposerUtils;
import unnamed.DividerHelper;
import unnamed.DrawScope;
import unnamed.FontWeights;
import unnamed.IconFactory;
import unnamed.Icon;
import unnamed.LayoutMeasureHelper;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.PaddingKt;
import unnamed.RoundedCorners;
import unnamed.ScopeUpdateScope;
import unnamed.ShapeDefaults;
import unnamed.SignContent;
import unnamed.SizeUtils;
import unnamed.StrokeStyle;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;

public final class SpeedLimitSignKt {
    /**
     * Draws the speed-limit sign: the number over the drawSign disc, plus an optional rain badge.
     * Bit 8 of defaults means modifier was not passed, and ModifierCompanion.INSTANCE is used instead.
     */
    public static final void SpeedLimitSign(int speedLimit, boolean compact, boolean rainSign, ModifierChain modifier, Composer composer, int changed, int defaults) {
        // bits gathers a two-bit slot per parameter: speedLimit 0x6, compact 0x30, rainSign 0x180
        // and modifier 0xC00, where the higher bit of a slot means changed and the lower means
        // unchanged.
        int bits = changed;
        ComposerImpl impl = (ComposerImpl) composer;
        impl.startRestartGroup(-1367414625);
        // The composer is only asked when the caller left a slot at zero; a slot the caller
        // already filled is kept as given.
        if ((changed & 6) == 0) {
            bits = (impl.changedInt(speedLimit) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            bits |= impl.changedBoolean(compact) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            bits |= impl.changedBoolean(rainSign) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        ModifierChain modifierArg;
        if (modifierDefault != 0) {
            // 3072 fills both bits of the modifier slot, so a defaulted modifier needs no
            // changed() call.
            bits |= 3072;
            modifierArg = modifier;
        } else if ((changed & 3072) == 0) {
            modifierArg = modifier;
            bits |= impl.changed(modifier) ? 2048 : 1024;
        } else {
            modifierArg = modifier;
        }
        // Mask 1171 keeps bit 0 plus the low bit of each slot, and 1170 is 2+16+128+1024, the
        // value when every slot reads unchanged, so only that case may skip the body.
        if (impl.shouldExecute(bits & 1, (bits & 1171) != 1170)) {
            ModifierChain companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                modifierArg = companion;
            }
            // Compact picks a 64 node, 22 sp digits, a 22 badge and a 14 icon; otherwise 96, 34
            // sp, 32 and 20.
            float signSize = compact ? 64.0F : 96.0F;
            long fontSize = TextUnitHelper.sp(compact ? 22 : 34);
            float innerSize = compact ? 22.0F : 32.0F;
            float textSize = compact ? 14.0F : 20.0F;
            ModifierChain sized = PaddingKt.size(modifierArg, signSize);
            ColumnMeasurePolicy columnPolicy = ColumnLayout.measurePolicy(AlignmentConstants.TOP_START, false);
            // The key hash and composition locals are read before startReusableNode so they
            // describe this call site and can be applied to the node below.
            int hashCode = Long.hashCode(impl.compoundKeyHash);
            ComposerNode localMap = impl.currentCompositionLocalMap();
            ModifierChain measured = LayoutMeasureHelper.materialize(impl, sized);
            ComposeNodeCompanion.INSTANCE.getClass();
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            impl.startReusableNode();
            // On the first composition a new node is created; on later passes the existing node at
            // this position is reused.
            if (impl.inserting) {
                impl.createNode(constructor);
            } else {
                impl.useNode();
            }
            ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
            ComposerSetters.set(impl, setMeasurePolicy, columnPolicy);
            ComposerSetter setLocals = ComposeNodeFields.setResolvedCompositionLocals;
            ComposerSetters.set(impl, setLocals, localMap);
            Integer boxedHash = hashCode;
            ComposerSetter setHash = ComposeNodeFields.setCompositeKeyHash;
            ComposerSetters.set(impl, setHash, boxedHash);
            ComposeKey setKey = ComposeNodeFields.onInit;
            ComposerSetters.init(impl, setKey);
            ComposerSetter setModifier = ComposeNodeFields.setModifier;
            ComposerSetters.set(impl, setModifier, measured);
            AlignmentConstants boxAlignment = AlignmentConstants.boxScope;
            // The canvas fills the whole sized box, so the drawn sign scales with signSize.
            ModifierChain fillModifier = PaddingKt.fillMaxSize(companion, 1.0F);
            // SignContent is created only when rememberedValue returns ComposerEmptyKey.EMPTY, and is then handed to
            // updateRememberedValue, so later passes reuse the same instance.
            Object cached = impl.rememberedValue();
            if (cached == ComposerEmptyKey.EMPTY) {
                cached = new SignContent(27);
                impl.updateRememberedValue(cached);
            }
            ClickableModifier.drawCanvas(54, impl, (Function1) cached, fillModifier);
            String text = String.valueOf(speedLimit);
            long contentColor = ColorAlphaUtils.Black;
            FontWeights weight = FontWeights.Bold;
            AlignmentSpec align = AlignmentConstants.CENTER;
            // The number is centred in the box through the box scope alignment rather than the
            // column policy, which is set to TOP_START.
            TextComposable.text(text, boxAlignment.align(companion, align), contentColor, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, impl, 1573248, 0, 262056);
            AppSettings settings;
            // The assignment sits inside the condition, so the rain setting is only read when
            // rainSign is true, and settings is only used inside this branch.
            if (rainSign && (settings = AppSettings.INSTANCE).getRainSpeedLimitEnabled()) {
                // The two branches open replace groups with different keys, so switching the badge
                // on or off replaces that group instead of reusing it.
                impl.startReplaceGroup(895597147);
                // Read inside out: aligned bottom end, shifted by 4 and 4, sized innerSize,
                // clipped to a circle and then filled with a solid colour.
                ModifierChain rainBadge = BackgroundHelper.background(IconFactory.clip(PaddingKt.size(IconFactory.offset(boxAlignment.align(companion, AlignmentConstants.BOTTOM_END), 4.0F, 4.0F), innerSize), RoundedCorners.CircleShape), DividerHelper.color(4280191205L), ShapeDefaults.CircleShape);
                ColumnMeasurePolicy rainPolicy = ColumnLayout.measurePolicy(align, false);
                int hashRain = Long.hashCode(impl.compoundKeyHash);
                ComposerNode localMapRain = impl.currentCompositionLocalMap();
                ModifierChain rainMeasured = LayoutMeasureHelper.materialize(impl, rainBadge);
                impl.startReusableNode();
                if (impl.inserting) {
                    impl.createNode(constructor);
                } else {
                    impl.useNode();
                }
                ComposerSetters.set(impl, setMeasurePolicy, rainPolicy);
                ComposerSetters.set(impl, setLocals, localMapRain);
                // applyKeyHash stands in for the separate hash set and init call used for the
                // outer node.
                ComposerUtils.applyKeyHash(hashRain, impl, setHash, impl, setKey);
                ComposerSetters.set(impl, setModifier, rainMeasured);
                IconImage rainIcon = ComposerSetters.waterDropIcon();
                String rainLabel = settings.label("rain_speed_limit");
                long labelColor = ColorAlphaUtils.White;
                Icon.icon(rainIcon, rainLabel, PaddingKt.size(companion, textSize), labelColor, impl, 3072, 0);
                // end(true) closes the badge node and end(false) closes its replace group;
                // swapping them would unbalance the groups.
                impl.end(true);
                impl.end(false);
            } else {
                impl.startReplaceGroup(896225641);
                impl.end(false);
            }
            // Closes the outer sign node opened before the canvas.
            impl.end(true);
        } else {
            impl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = impl.endRestartGroup();
        if (scope != null) {
            // modifierArg is copied into a local for the lambda; when the body ran with a
            // defaulted modifier it already holds ModifierCompanion.INSTANCE.
            ModifierChain modifierCopy = modifierArg;
            scope.block = (nextComposer, nextChanged) -> {
                // The rerun passes changed with bit 0 set through updateChangedFlags and the
                // original defaults, so a defaulted modifier is resolved again.
                SpeedLimitSign(speedLimit, compact, rainSign, modifierCopy, (Composer) nextComposer, ChangedFlagsHelper.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            };
        }
    }

    // White disc with a red ring drawn around the centre of the canvas.
    public static Unit drawSign(DrawScope drawScope) {
        // getClass() throws NullPointerException when drawScope is null, before any drawing.
        drawScope.getClass();
        // Using the smaller side keeps the disc inside a non-square canvas; a 96 by 80 area gives
        // radius 40.
        float radius = SizeUtils.minDimension(drawScope.getSize()) / 2.0F;
        // The size long packs width as float bits in the upper 32 bits and height in the lower 32
        // bits; both are halved to get the centre.
        float centerX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F;
        float centerY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xFFFFFFFFL)) / 2.0F;
        // The centre is packed back the same way, so a 96 by 96 canvas yields the point (48, 48).
        long center = (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 0xFFFFFFFFL;
        DrawScope.drawCircle(drawScope, DividerHelper.color(4294967295L), radius, center, null, 120);
        // The stroke is 0.18r wide on a path of radius 0.91r, so it spans 0.82r to r; with r 48
        // that is width 8.64 from 39.04 to 48.
        DrawScope.drawCircle(drawScope, TokensKt.getErrRed(), radius - 0.09F * radius, center, new StrokeStyle(radius * 0.18F, 0.0F, 0, 0, null, 30), 104);
        return Unit.INSTANCE;
    }
}
