/*
 * Draws an analogue speed gauge: a column holding a full-size canvas whose draw lambda paints the
 * ticks, a needle, a numeric readout, a unit label, the average and trip labels, three small
 * triangles and an optional gear badge. The composable clamps the speed and the average to a
 * maximum chosen from the country code and animates both. It takes the unit from AppSettings and
 * sets an over-limit flag from the displayed speed. It then caches a draw lambda built from these
 * values, and that lambda reads the animated states each frame. drawFluxTriangle and
 * lerpColor_jxsXWHM serve the drawing routine, and a restart block reruns the composable with the
 * same arguments.
 */
package com.eltatec.app.ui.components;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.eltatec.app.data.AppSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ColorAlphaUtils;
import unnamed.Stroke;
import unnamed.PathFactory;
import unnamed.ShapeConstants;
import unnamed.ScopeUpdateScope;
import unnamed.CanvasUtils;
import unnamed.ComposeNodeConstructor;
import unnamed.Easing;
import unnamed.AlignmentConstants;
import unnamed.EasingFunctions;
import unnamed.ComposerImpl;
import unnamed.ComposeNodeFields;
import unnamed.Point2;
import unnamed.ColorSpaces;
import unnamed.LayoutMeasureHelper;
import unnamed.IconFactory;
import unnamed.ClickableModifier;
import unnamed.DrawScope;
import unnamed.GaugeCanvasLambda;
import unnamed.ComposeStateFactory;
import unnamed.ModifierCompanion;
import unnamed.ComposerEmptyKey;
import unnamed.Composer;
import unnamed.AnimationFactory;
import unnamed.GaugeUpdateLambda;
import unnamed.DividerHelper;
import unnamed.DimensionFactory;
import unnamed.ModifierChain;
import unnamed.AnimatedState;
import unnamed.MathUtils;
import unnamed.BackgroundModifier;
import unnamed.StringFormatter;
import unnamed.PackedOffset;
import unnamed.InfiniteTransitionValue;
import unnamed.CollectionUtils;
import unnamed.PaddingKt;
import unnamed.ComposerNode;
import unnamed.ComposerSetters;
import unnamed.ComposerUpdateHelper;
import unnamed.PathBuilder;
import unnamed.ColumnLayout;
import unnamed.StringConcat;
import unnamed.ColumnMeasurePolicy;
import unnamed.StringReplacer;

public final class DeloreanGaugeKt {

    /**
     * Palette colours are packed longs built from fixed constants. DeloreanFluxCyan is built from
     * the same constant as DeloreanBlue, so the two are equal.
     */
    private static final long DeloreanBgNavy = DividerHelper.colorFromLong(4278520607L);

    private static final long DeloreanFrame = DividerHelper.colorFromLong(4279969861L);

    private static final long DeloreanBlue = DividerHelper.colorFromLong(4280472558L);

    private static final long DeloreanRed = DividerHelper.colorFromLong(4294908442L);

    private static final long DeloreanRedDim = DividerHelper.colorFromLong(4289863712L);

    private static final long DeloreanFluxCyan = DividerHelper.colorFromLong(4280472558L);

    /**
     * The changed argument carries per-argument change state from the caller. The defaults
     * argument has one bit per optional argument: 8 for avgSpeed, 16 for tripKm, 32 for
     * countryCode, 64 for enabled and 128 for modifier. A set bit makes the body substitute 0, 0,
     * null, true or the empty modifier.
     */
    public static final void DeloreanGauge_lVb_Clg(float speed, Integer gear, long color, float avgSpeed, float tripKm,
            String countryCode, boolean enabled, ModifierChain modifier, Composer composer, int changed, int defaults) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(-203267646);
        // dirty packs a 3-bit slot per argument at bit 3i, in the order speed, gear, color,
        // avgSpeed, tripKm, countryCode, enabled, modifier. In a slot, 4 means changed, 2
        // unchanged and 6 defaulted. A slot the caller already filled is kept; otherwise the
        // composer compares the new value with the stored one. Bit 0 comes straight from changed.
        int dirty;
        if ((changed & 6) == 0) {
            dirty = ($composer.changedFloat(speed) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= $composer.changedObject(gear) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= $composer.changedLong(color) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= $composer.changedFloat(avgSpeed) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= $composer.changedFloat(tripKm) ? 16384 : 8192;
        }
        String code = countryCode;
        if ((defaults & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= $composer.changedObject(countryCode) ? 131072 : 65536;
        }
        if ((defaults & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= $composer.changedBoolean(enabled) ? 1048576 : 524288;
        }
        if ((defaults & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= $composer.changedObject(modifier) ? 8388608 : 4194304;
        }
        ModifierChain resolvedModifier;
        // The mask keeps bit 0 and the unchanged bit of every slot. The body is skipped only when
        // every slot carries that bit, which holds for unchanged and defaulted arguments alike,
        // and bit 0 is clear.
        if ($composer.shouldExecute(dirty & 1, (dirty & 4793491) != 4793490)) {
            if ((defaults & 8) != 0) {
                avgSpeed = 0.0f;
            }
            if ((defaults & 16) != 0) {
                tripKm = 0.0f;
            }
            if ((defaults & 32) != 0) {
                code = null;
            }
            if ((defaults & 64) != 0) {
                enabled = true;
            }
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            resolvedModifier = (defaults & 128) != 0 ? modifierCompanion : modifier;
            String upperCode;
            // Upper-casing with Locale.ROOT keeps the comparison independent of the device locale.
            // A null code becomes empty and falls through to the 240 scale.
            if (code != null) {
                upperCode = code.toUpperCase(Locale.ROOT);
            } else {
                upperCode = "";
            }
            // For example, "de" becomes "DE" and gives a 320 scale, while any other code gives
            // 240. The same maximum clamps both the speed target and the average target, so
            // neither target lies past the scale end.
            float maxSpeed = upperCode.equals("DE") ? 320.0f : 240.0f;
            float tSpeed = MathUtils.clamp(speed, 0.0f, maxSpeed);
            Easing easing = EasingFunctions.standard;
            AnimatedState speedAnim = AnimationFactory.animateFloatValue(tSpeed, DividerHelper.tweenSpec(320, 2, easing),
                    "delorean_speed", $composer, 3072, 20);
            AnimatedState avgAnim = AnimationFactory.animateFloatValue(MathUtils.clamp(avgSpeed, 0.0f, maxSpeed),
                    DividerHelper.springSpec(0.7f, 50.0f, null, 4), "delorean_avg", $composer, 3120, 20);
            // The unit setting is compared ignoring case. In mph mode the raw, unclamped speed is
            // multiplied by the km-to-mile factor, so 100 becomes about 62.14.
            boolean isMph = StringReplacer.equalsIgnoreCase(AppSettings.INSTANCE.speedUnit(), "mph");
            float displaySpeed = isMph ? 0.6213712f * speed : speed;
            // The over-limit test uses the value in the displayed unit. It drives blinking of the
            // needle, the readout, and the ticks at or past the redline.
            boolean overLimit = displaySpeed >= 88.0f;
            // blink endlessly repeats between 0.35 and 1.0 and serves as the alpha of the blinking
            // parts.
            InfiniteTransitionValue blink = ComposeStateFactory.animateFloat(
                    ComposeStateFactory.rememberInfiniteTransition("delorean_blink", $composer, 0), 0.35f, 1.0f,
                    DividerHelper.repeatableSpec(DividerHelper.tweenSpec(125, 2, easing), null, 6), "delorean_blink_t",
                    $composer, 29112, 0);
            // The outer modifier is the caller's modifier padded by 20 dp, then given the
            // DeloreanBgNavy background in a rectangle shape.
            ModifierChain modifier2 = BackgroundModifier.background(
                    IconFactory.padding(resolvedModifier, DimensionFactory.toDp(20.0f)), DeloreanBgNavy,
                    ShapeConstants.rectangle);
            ColumnMeasurePolicy measurePolicy = ColumnLayout.measurePolicy(AlignmentConstants.top, false);
            int hashCode = Long.hashCode($composer.compositeKeyHash);
            ComposerNode localMap = $composer.currentCompositionLocalMap();
            ModifierChain localModifier = LayoutMeasureHelper.materialize($composer, modifier2);
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            // The column node is created on first insertion and reused afterwards. The setters
            // below must follow this so they target that node, and endNode closes the node after
            // the canvas child is emitted.
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(constructor);
            } else {
                $composer.useNode();
            }
            ComposerSetters.set($composer, ComposeNodeFields.setMeasurePolicy, measurePolicy);
            ComposerSetters.set($composer, ComposeNodeFields.setResolvedCompositionLocals, localMap);
            Integer compositeKey = hashCode;
            ComposerSetters.set($composer, ComposeNodeFields.setCompositeKeyHash, compositeKey);
            ComposerSetters.init($composer, ComposeNodeFields.onInit);
            ComposerSetters.set($composer, ComposeNodeFields.setModifier, localModifier);
            ModifierChain canvasModifier = PaddingKt.fillMaxSize(modifierCompanion, 1.0f);
            // The draw lambda is rebuilt when any captured value changes. tripKm and gear are read
            // from their dirty slots, where 4 means changed, instead of being compared a second
            // time.
            boolean drawChanged = $composer.changedBoolean(isMph) | $composer.changedFloat(maxSpeed)
                    | $composer.changedBoolean(overLimit) | $composer.changedObject(blink)
                    | $composer.changedObject(speedAnim) | $composer.changedFloat(displaySpeed)
                    | $composer.changedObject(avgAnim) | (dirty & 57344) == 16384 | (dirty & 112) == 32;
            Object rememberedValue = $composer.rememberedValue();
            // On first composition the slot holds the empty marker, so a lambda is built then.
            // Afterwards the cached lambda is reused and the canvas receives the same instance.
            if (drawChanged || rememberedValue == ComposerEmptyKey.EMPTY) {
                GaugeCanvasLambda drawGaugeFaceBody = new GaugeCanvasLambda(isMph, maxSpeed, overLimit, displaySpeed,
                        tripKm, gear, blink, speedAnim, avgAnim);
                $composer.updateRememberedValue(drawGaugeFaceBody);
                rememberedValue = drawGaugeFaceBody;
            }
            ClickableModifier.drawCanvas(6, $composer, (Function1) rememberedValue, canvasModifier);
            $composer.endNode(true);
        } else {
            // When the body is skipped the previous output stays in place. The restart block then
            // gets the incoming modifier, since no default was resolved.
            $composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        // If the composer returns a scope, a block is attached that reruns this function with the
        // same arguments. It captures code after default resolution.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new GaugeUpdateLambda(speed, gear, color, avgSpeed, tripKm, code, enabled,
                    resolvedModifier, changed, defaults, 1);
        }
    }

    /**
     * Unwraps an animated state's value as a float; the drawing code uses this one for the speed
     * animation.
     */
    private static final float DeloreanGauge_lVb_Clg$lambda$0(AnimatedState state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * The same unwrapping, used for the animated average.
     */
    private static final float DeloreanGauge_lVb_Clg$lambda$1(AnimatedState state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * The same unwrapping, used for the blink alpha.
     */
    private static final float DeloreanGauge_lVb_Clg$lambda$2(AnimatedState state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * Paints the whole face from the captured values on each draw, reading the animated states so
     * that frames follow the animations. The drawing order sets the layering: frame, ticks, needle
     * and glow, hub, readout, unit, triangles, labels, then the gear badge.
     */
    private static final Unit DeloreanGauge_lVb_Clg$lambda$3$0$0(boolean mph, float maxSpeed, boolean overSpeed,
            float displaySpeed, float tripKm, Integer gear, AnimatedState blinkAlpha, AnimatedState speedAnim,
            AnimatedState avgAnim, DrawScope it) {
        // The centre is half the canvas size, and the radius is 45% of the shorter side. A 400 by
        // 300 canvas gives centre (200, 150) and radius 135.
        float cx = Float.intBitsToFloat((int) (it.getSize() >> 32)) / 2.0f;
        float cy = Float.intBitsToFloat((int) (it.getSize() & 4294967295L)) / 2.0f;
        float radius = Math.min(Float.intBitsToFloat((int) (it.getSize() >> 32)),
                Float.intBitsToFloat((int) (it.getSize() & 4294967295L))) * 0.45f;
        // offsets are packed as x in the high and y in the low 32 bits
        DrawScope.drawCircle(it, DeloreanFrame, radius * 1.04f,
                (long) Float.floatToRawIntBits(cx) << 32 | Float.floatToRawIntBits(cy) & 4294967295L,
                new Stroke(2.5f, 0.0f, 0, 0, null, 30), 104);
        // The redline is compared against each tick's scale value: it is 141.62 in mph mode and 88
        // otherwise.
        float redline = mph ? 141.62f : 88.0f;
        // There is one tick per 10 scale units, with both ends included. A 240 scale gives ticks =
        // 24 and so 25 ticks at 0, 10, …, 240; a 320 scale gives 33 ticks.
        int ticks = (int) maxSpeed / 10;
        if (ticks >= 0) {
            int tick = 0;
            while (true) {
                int s = tick * 10;
                float sFloat = s;
                double angle = Math.toRadians(StringFormatter.mapRange(sFloat, maxSpeed, 270.0f, 135.0f));
                boolean beyondRedline = sFloat >= redline;
                // Ticks at multiples of 30 are major. They start at 0.84r instead of 0.9r, so they
                // are longer, and they are 3.5 wide against 1.5.
                boolean major = s % 30 == 0;
                long tickColor;
                // A tick at or past the redline is plain DeloreanRed. Below it, the colour blends
                // from DeloreanBlue toward DeloreanRedDim by s / redline; for example, s = 40 with
                // a redline of 88 gives t ≈ 0.45.
                if (beyondRedline) {
                    tickColor = DeloreanRed;
                } else {
                    tickColor = lerpColor_jxsXWHM(DeloreanBlue, DeloreanRedDim,
                            MathUtils.clamp(sFloat / redline, 0.0f, 1.0f));
                }
                // Only ticks at or past the redline blink, and only while over the limit.
                float alpha = overSpeed && beyondRedline ? DeloreanGauge_lVb_Clg$lambda$2(blinkAlpha) : 1.0f;
                float innerR = major ? 0.84f * radius : radius * 0.9f;
                float outerR = 0.98f * radius;
                long lineColor = ColorAlphaUtils.withAlpha(alpha, tickColor);
                double centerX = cx;
                double innerCos = Math.cos(angle);
                double inner = innerR;
                double centerY = cy;
                float innerY = (float) StringFormatter.circleY(angle, inner, centerY);
                long innerX = Float.floatToRawIntBits((float) (innerCos * inner + centerX));
                long start = Float.floatToRawIntBits(innerY) & 4294967295L | innerX << 32;
                double outerCos = Math.cos(angle);
                double outer = outerR;
                float outerY = (float) StringFormatter.circleY(angle, outer, centerY);
                long outerX = Float.floatToRawIntBits((float) (outerCos * outer + centerX));
                DrawScope.drawLine(it, lineColor, start, Float.floatToRawIntBits(outerY) & 4294967295L | outerX << 32,
                        major ? 3.5f : 1.5f, 0, null, 496);
                // The exit test sits at the end of the loop so the last tick, where tick == ticks,
                // is still drawn.
                if (tick == ticks) {
                    break;
                }
                tick++;
            }
        }
        // The needle angle in degrees is the clamped fraction of the scale times 270, plus 135.
        // For example, 120 on a 240 scale gives 0.5 × 270 + 135 = 270. The needle ends at 0.8r,
        // inside the tick band that starts at 0.84r.
        double needleAngle = Math.toRadians(
                MathUtils.clamp(DeloreanGauge_lVb_Clg$lambda$0(speedAnim) / maxSpeed, 0.0f, 1.0f) * 270.0f + 135.0f);
        double needleCos = Math.cos(needleAngle);
        double needleR = 0.8f * radius;
        float needleY = (float) StringFormatter.circleY(needleAngle, needleR, cy);
        long needleEnd = (long) Float.floatToRawIntBits((float) (needleCos * needleR + cx)) << 32
                | Float.floatToRawIntBits(needleY) & 4294967295L;
        long red = DeloreanRed;
        // The needle runs from the centre to its tip and uses the shared blink alpha while over
        // the limit.
        DrawScope.drawLine(it, overSpeed ? ColorAlphaUtils.withAlpha(DeloreanGauge_lVb_Clg$lambda$2(blinkAlpha), red) : red,
                (long) Float.floatToRawIntBits(cx) << 32 | Float.floatToRawIntBits(cy) & 4294967295L, needleEnd, 3.0f,
                0, null, 496);
        // Three halo discs are drawn at the needle tip, largest first: radii 12, 9 and 6 with
        // alpha 0.3, 0.22 and 0.14. The smaller discs stack on the larger ones, so the colour
        // builds up toward the tip.
        for (int i = 0; i < 3; i++) {
            long glowColor = DeloreanRed;
            float step = i;
            DrawScope.drawCircle(it, ColorAlphaUtils.withAlpha(0.3f - 0.08f * step, glowColor), 12.0f - step * 3.0f,
                    needleEnd, null, 120);
        }
        long neutral = ColorAlphaUtils.neutral;
        // A neutral dot marks the tip, followed by a two-layer hub at the centre.
        DrawScope.drawCircle(it, neutral, 3.5f, needleEnd, null, 120);
        long hubColor = DeloreanRed;
        DrawScope.drawCircle(it, hubColor, 6.0f,
                (long) Float.floatToRawIntBits(cx) << 32 | Float.floatToRawIntBits(cy) & 4294967295L, null, 120);
        DrawScope.drawCircle(it, neutral, 2.5f,
                (long) Float.floatToRawIntBits(cx) << 32 | Float.floatToRawIntBits(cy) & 4294967295L, null, 120);
        // When over the limit, the readout colour blinks in the hub red and the shadow turns red;
        // otherwise the readout is neutral with a DeloreanBlue shadow.
        long numberColor = overSpeed ? ColorAlphaUtils.withAlpha(DeloreanGauge_lVb_Clg$lambda$2(blinkAlpha), hubColor)
                : neutral;
        Paint numberPaint = new Paint();
        numberPaint.setColor(DividerHelper.toArgb(numberColor));
        // Text size is 0.62r capped at 180, so a radius of 135 gives 83.7.
        numberPaint.setTextSize(Math.min(0.62f * radius, 180.0f));
        Paint.Align align = Paint.Align.CENTER;
        numberPaint.setTextAlign(align);
        numberPaint.setAntiAlias(true);
        Typeface typeface = Typeface.MONOSPACE;
        numberPaint.setTypeface(Typeface.create(typeface, 1));
        numberPaint.setShadowLayer(18.0f, 0.0f, 0.0f, DividerHelper.toArgb(overSpeed ? hubColor : DeloreanBlue));
        // In mph mode the readout shows the converted speed without animation; otherwise it shows
        // the animated speed. String.format uses the default locale, so the decimal separator
        // follows the device.
        String formatted = String.format("%.2f", Arrays.copyOf(
                new Object[]{Float.valueOf(mph ? displaySpeed : DeloreanGauge_lVb_Clg$lambda$0(speedAnim))}, 1));
        float y99 = StringFormatter.textBaseline(numberPaint.descent(), 2.0f, cy, numberPaint);
        CanvasUtils.nativeCanvas(it.getDrawContext().getCanvas()).drawText(formatted, cx, y99, numberPaint);
        Paint unitPaint = new Paint();
        unitPaint.setColor(DividerHelper.toArgb(overSpeed ? hubColor : DeloreanBlue));
        // unitSize, 0.13r, is reused below for the gear badge, and both uses apply a floor of 22.
        float unitSize = 0.13f * radius;
        unitPaint.setTextSize(Math.max(unitSize, 22.0f));
        unitPaint.setTextAlign(align);
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(Typeface.create(typeface, 1));
        unitPaint.setLetterSpacing(0.2f);
        // The unit label sits 0.42r below the centre.
        CanvasUtils.nativeCanvas(it.getDrawContext().getCanvas()).drawText(mph ? "MPH" : "KM/H", cx,
                0.42f * radius + cy, unitPaint);
        // Three triangles of size 0.06r sit 0.65r below the centre. One is at cx, raised by half a
        // size. The other two are lowered by half a size, shifted 0.9 size left and right, and
        // rotated by 120 and −120 degrees.
        float fluxY = 0.65f * radius + cy;
        float fluxSize = radius * 0.06f;
        float halfFlux = 0.5f * fluxSize;
        drawFluxTriangle(it, cx, fluxY - halfFlux, fluxSize, 0.0);
        float fluxOffset = fluxSize * 0.9f;
        float fluxLowerY = fluxY + halfFlux;
        drawFluxTriangle(it, cx - fluxOffset, fluxLowerY, fluxSize, Math.toRadians(120.0));
        drawFluxTriangle(it, cx + fluxOffset, fluxLowerY, fluxSize, Math.toRadians(-120.0));
        // Both labels are right-aligned 16 from the right edge. The average has its baseline at
        // text size + 16 from the top, and the trip label sits 16 above the bottom.
        Paint labelPaint = new Paint();
        labelPaint.setColor(DividerHelper.toArgb(DeloreanBlue));
        labelPaint.setTextSize(Math.max(radius * 0.11f, 18.0f));
        labelPaint.setTextAlign(Paint.Align.RIGHT);
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Typeface.create(typeface, 1));
        // The average is cast to an int before labelling, so 57.9 shows as 57.
        StringConcat.canvasOf(it)
                .drawText(StringConcat.prefixed((int) DeloreanGauge_lVb_Clg$lambda$1(avgAnim), "AVG "),
                Float.intBitsToFloat((int) (it.getSize() >> 32)) - 16.0f, labelPaint.getTextSize() + 16.0f, labelPaint);
        StringConcat.canvasOf(it)
                .drawText(String.format("TRIP %.1f km", Arrays.copyOf(new Object[]{Float.valueOf(tripKm)}, 1)),
                Float.intBitsToFloat((int) (it.getSize() >> 32)) - 16.0f,
                Float.intBitsToFloat((int) (it.getSize() & 4294967295L)) - 16.0f, labelPaint);
        // The badge is drawn only when gear is non-null, centred at (circleSz + 18, circleSz + 18)
        // in the top-left corner. It is a filled neutral disc with a ring 0.18 circleSz wide at
        // radius 0.92 circleSz, and the number is drawn at size 0.95 circleSz.
        if (gear != null) {
            float circleSz = Math.max(unitSize, 22.0f);
            float gearCenter = circleSz + 18.0f;
            DrawScope.drawCircle(it, neutral, circleSz,
                    (long) Float.floatToRawIntBits(gearCenter) << 32 | Float.floatToRawIntBits(gearCenter) & 4294967295L,
                    null, 120);
            DrawScope.drawCircle(it, DividerHelper.colorFromLong(4293212469L), circleSz * 0.92f,
                    (long) Float.floatToRawIntBits(gearCenter) << 32 | Float.floatToRawIntBits(gearCenter) & 4294967295L,
                    new Stroke(circleSz * 0.18f, 0.0f, 0, 0, null, 30), 104);
            Paint gearPaint = new Paint();
            gearPaint.setColor(DividerHelper.toArgb(ColorAlphaUtils.accent));
            gearPaint.setTextSize(circleSz * 0.95f);
            gearPaint.setTextAlign(align);
            gearPaint.setAntiAlias(true);
            gearPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
            CanvasUtils.nativeCanvas(it.getDrawContext().getCanvas())
                    .drawText(String.valueOf(gear.intValue()), gearCenter,
                    StringFormatter.textBaseline(gearPaint.descent(), 2.0f, gearCenter, gearPaint), gearPaint);
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart body: it sets bit 0 of changed before passing it through updateChangedFlags. Bit 0
     * is the bit the skip test treats as a forced run.
     */
    private static final Unit DeloreanGauge_lVb_Clg$lambda$4(float speed, Integer gear, long color, float avgSpeed,
            float tripKm, String countryCode, boolean enabled, ModifierChain modifier, int changed, int defaults,
            Composer composer, int force) {
        DeloreanGauge_lVb_Clg(speed, gear, color, avgSpeed, tripKm, countryCode, enabled, modifier, composer,
                ComposerUpdateHelper.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public entry to the private drawing routine, taking the same arguments and returning the
     * same result.
     */
    public static Unit drawGaugeFace(boolean mph, float maxSpeed, boolean overSpeed, float displaySpeed, float tripKm,
            Integer gear, AnimatedState blinkAlpha, AnimatedState speedAnim, AnimatedState avgAnim, DrawScope drawScope) {
        return DeloreanGauge_lVb_Clg$lambda$3$0$0(mph, maxSpeed, overSpeed, displaySpeed, tripKm, gear, blinkAlpha,
                speedAnim, avgAnim, drawScope);
    }

    /**
     * Public entry to the private restart body.
     */
    public static Unit recomposeDeloreanGauge(float speed, Integer gear, long color, float avgSpeed, float tripKm,
            String countryCode, boolean enabled, ModifierChain modifier, int changed, int defaults, Composer composer,
            int force) {
        return DeloreanGauge_lVb_Clg$lambda$4(speed, gear, color, avgSpeed, tripKm, countryCode, enabled, modifier,
                changed, defaults, composer, force);
    }

    /**
     * Draws an equilateral triangle whose vertices lie at distance size from the centre: (0,
     * −size) and (±0.866 size, 0.5 size). Each vertex is rotated by rotation radians and then
     * shifted to (centerX, centerY). The triangle is filled with DeloreanFluxCyan and outlined at
     * width 1.2 in the neutral colour at 0.7 alpha.
     */
    private static final void drawFluxTriangle(DrawScope drawScope, float centerX, float centerY, float size,
            double rotation) {
        Point2[] corners = new Point2[3];
        Float zero = 0.0f;
        float top = -size;
        Float topY = top;
        corners[0] = new Point2(zero, topY);
        Float rightX = size * 0.866f;
        float half = size * 0.5f;
        Float rightY = half;
        corners[1] = new Point2(rightX, rightY);
        Float leftX = top * 0.866f;
        Float leftY = half;
        corners[2] = new Point2(leftX, leftY);
        Iterable vertices = IconFactory.listOf(corners);
        ArrayList<PackedOffset> points = new ArrayList<>(CollectionUtils.collectionSize(vertices));
        for (Point2 vertex : (Iterable<Point2>) vertices) {
            float x = ((Number) vertex.first).floatValue();
            float y = ((Number) vertex.second).floatValue();
            double xd = x;
            double xCos = Math.cos(rotation) * xd;
            double yd = y;
            // This is the standard 2D rotation: x' = x cos θ − y sin θ and y' = x sin θ + y cos θ.
            float xRot = (float) (xCos - Math.sin(rotation) * yd);
            double xSin = Math.sin(rotation) * xd;
            float yRot = (float) (Math.cos(rotation) * yd + xSin);
            long packedX = Float.floatToRawIntBits(centerX + xRot);
            long packed = Float.floatToRawIntBits(centerY + yRot) & 4294967295L | packedX << 32;
            points.add(new PackedOffset(packed));
        }
        // The path runs through the three points in list order and is closed. The fill is drawn
        // before the stroke, so the outline stays on top.
        PathBuilder trianglePath = PathFactory.create();
        trianglePath.moveTo(Float.intBitsToFloat((int) (points.get(0).packedValue >> 32)),
                Float.intBitsToFloat((int) (points.get(0).packedValue & 4294967295L)));
        trianglePath.lineTo(Float.intBitsToFloat((int) (points.get(1).packedValue >> 32)),
                Float.intBitsToFloat((int) (points.get(1).packedValue & 4294967295L)));
        trianglePath.lineTo(Float.intBitsToFloat((int) (points.get(2).packedValue >> 32)),
                Float.intBitsToFloat((int) (points.get(2).packedValue & 4294967295L)));
        trianglePath.close();
        DrawScope.drawPath(drawScope, trianglePath, DeloreanFluxCyan, null, 60);
        DrawScope.drawPath(drawScope, trianglePath, ColorAlphaUtils.withAlpha(0.7f, ColorAlphaUtils.neutral),
                new Stroke(1.2f, 0.0f, 0, 0, null, 30), 52);
    }

    /**
     * Blends each channel linearly, alpha included, as a + (b − a) × t with t clamped to [0, 1],
     * and builds the result in sRGB. t = 0 gives a's channels, t = 1 gives b's, and t = 0.5 gives
     * their midpoint.
     */
    private static final long lerpColor_jxsXWHM(long a, long b, float t) {
        float tt = MathUtils.clamp(t, 0.0f, 1.0f);
        return DividerHelper.colorOf(ColorAlphaUtils.red(a) + ((ColorAlphaUtils.red(b) - ColorAlphaUtils.red(a)) * tt), ColorAlphaUtils.green(a) + ((ColorAlphaUtils.green(b) - ColorAlphaUtils.green(a)) * tt), ColorAlphaUtils.blue(a) + ((ColorAlphaUtils.blue(b) - ColorAlphaUtils.blue(a)) * tt), ColorAlphaUtils.alpha(a) + ((ColorAlphaUtils.alpha(b) - ColorAlphaUtils.alpha(a)) * tt), ColorSpaces.Srgb);
    }

}
