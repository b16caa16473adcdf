package com.eltatec.app.ui.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.eltatec.app.data.AppSettings;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import unnamed.AlignmentConstants;
import unnamed.AlignmentFunction;
import unnamed.AnimatedFloatState;
import unnamed.AnimationHelper;
import unnamed.Backgrounds;
import unnamed.BoxLayout;
import unnamed.BoxMeasurePolicy;
import unnamed.BoxWithConstraintsScope;
import unnamed.BoxWithConstraintsScopeImpl;
import unnamed.CamaroIrocGaugeUpdate;
import unnamed.CanvasAdapter;
import unnamed.CanvasComposable;
import unnamed.ChangedFlags;
import unnamed.ColorAlphaUtils;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ColumnScopeImpl;
import unnamed.Comparisons;
import unnamed.ComposableLambdaFactory;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.Composer;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerImpl;
import unnamed.ComposerSetters;
import unnamed.CompositionLocals;
import unnamed.DrawScope;
import unnamed.Easings;
import unnamed.GraphicsDefaults;
import unnamed.LayoutHelpers;
import unnamed.ListUtils;
import unnamed.MathUtils;
import unnamed.ModifierBuilders;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.RoundedShapes;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.RowScopeImpl;
import unnamed.ScopeUpdateScope;
import unnamed.ShapeConstants;
import unnamed.SizeModifiers;
import unnamed.SpacedArrangement;
import unnamed.SpeedPanelDraw;
import unnamed.SpeedPanelUpdate;
import unnamed.StrokeStyle;
import unnamed.TachPanelDraw;
import unnamed.TachPanelUpdate;
import unnamed.TextHelpers;
import unnamed.TextLayoutMath;
import unnamed.TripPanelDraw;
import unnamed.TripPanelUpdate;

public final class CamaroIrocGaugeKt {
    /**
     * Shared palette. IrocBlack fills the rounded outer gauge, IrocPanelBg fills every panel box
     * and IrocPanelBorder strokes the 1.5-unit outline drawn by drawPanelBorder.
     */
    private static final long IrocBlack = GraphicsDefaults.color(4278519045L);
    private static final long IrocPanelBg = GraphicsDefaults.color(4278848010L);
    private static final long IrocPanelBorder = GraphicsDefaults.color(4280427042L);
    /**
     * IrocOrange is used for titles, readouts and the lit upshift hint, and it also replaces a
     * white speed colour in both speed panels.
     */
    private static final long IrocOrange = GraphicsDefaults.color(4294937119L);
    /**
     * IrocOrangeDim colours unit lines and trip labels; at 35 % alpha it also draws the unlit
     * upshift hint.
     */
    private static final long IrocOrangeDim = GraphicsDefaults.color(4290010896L);
    /**
     * Green, yellow and red are picked from a segment's position along its bar, or from the fill
     * position on the trip bar, never from the value being shown.
     */
    private static final long IrocGreen = GraphicsDefaults.color(4279953508L);
    private static final long IrocYellow = GraphicsDefaults.color(4294955290L);
    private static final long IrocRed = GraphicsDefaults.color(4294912538L);
    /**
     * IrocSegOff paints unlit bar segments and the empty track of the trip bar.
     */
    private static final long IrocSegOff = GraphicsDefaults.color(4279900698L);
    /**
     * IrocLcdGlow is used only as a shadow-layer colour, giving glowing text a halo.
     */
    private static final long IrocLcdGlow = GraphicsDefaults.color(4294959242L);

    /**
     * Top-level gauge. When defaults bits 0x8, 0x10, 0x20, 0x40 and 0x80 are set, avgSpeedKmh
     * becomes 0, tripKm 0, regionCode null, landscapeEnabled true and the modifier the empty
     * companion. The changed argument holds caller-supplied comparison bits, three per parameter
     * starting at bit 1, and bit 0 forces the body to run.
     */
    public static final void CamaroIrocGauge_lVb_Clg(float speedKmh, Integer speedLimit, long speedColor,
            float avgSpeedKmh, float tripKm, String regionCode, boolean landscapeEnabled, ModifierChain modifier,
            Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // startRestartGroup here and endRestartGroup at the end must pair on both the executing
        // and the skipping path, otherwise the composer's group stack is left unbalanced.
        composerImpl.startRestartGroup(1336258194);
        int dirty;
        // A slot left at zero by the caller is filled by comparing the new value with the stored
        // one: the higher bit of the pair means changed and the lower one means unchanged, so 4 or
        // 2 for the first parameter, 32 or 16 for the second, 256 or 128 for the third, and so on.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(speedKmh) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(speedLimit) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedLong(speedColor) ? 256 : 128;
        }
        // A set default bit fills the slot with both bits (0xc00 here) so the parameter is never
        // compared; the actual default value is substituted only inside the executing branch.
        int avgDefault = defaults & 8;
        if (avgDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changedFloat(avgSpeedKmh) ? 2048 : 1024;
        }
        int tripDefault = defaults & 0x10;
        if (tripDefault != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changedFloat(tripKm) ? 16384 : 8192;
        }
        int regionDefault = defaults & 0x20;
        // region mirrors regionCode on every path so that, after the body nulls it for a defaulted
        // call, the restart block receives the same value the body used.
        String region;
        if (regionDefault != 0) {
            dirty |= 0x30000;
            region = regionCode;
        } else if ((0x30000 & changed) == 0) {
            region = regionCode;
            dirty |= composerImpl.changed(regionCode) ? 131072 : 65536;
        } else {
            region = regionCode;
        }
        int landscapeDefault = defaults & 0x40;
        if (landscapeDefault != 0) {
            dirty |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirty |= composerImpl.changedBoolean(landscapeEnabled) ? 1048576 : 524288;
        }
        int modifierDefault = defaults & 0x80;
        if (modifierDefault != 0) {
            dirty |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirty |= composerImpl.changed(modifier) ? 8388608 : 4194304;
        }
        ModifierChain gaugeModifier;
        // The body runs when bit 0 is set or any slot lacks its "unchanged" bit: the mask picks
        // bit 0 plus the lower bit of all eight slots, and the compared constant is the same mask
        // without bit 0. Example: if only speedKmh changed, its slot reads 4 instead of 2, bit 1
        // is clear, the comparison differs and the gauge recomposes.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x492493) != 4793490)) {
            // Defaults are substituted here so the restart block below carries the substituted
            // values together with the unchanged defaults mask.
            if (avgDefault != 0) {
                avgSpeedKmh = 0.0F;
            }
            if (tripDefault != 0) {
                tripKm = 0.0F;
            }
            if (regionDefault != 0) {
                region = null;
            }
            if (landscapeDefault != 0) {
                landscapeEnabled = true;
            }
            if (modifierDefault != 0) {
                gaugeModifier = ModifierCompanion.INSTANCE;
            } else {
                gaugeModifier = modifier;
            }
            // gearRegion and scaleRegion are derived by the same uppercase; a null region yields
            // an empty string, which selects the 240 km/h scale and the second gear table.
            String gearRegion = "";
            String scaleRegion;
            if (region != null) {
                // Locale.ROOT keeps the uppercase independent of the device locale, so "de" and
                // "De" both become "DE".
                scaleRegion = region.toUpperCase(Locale.ROOT);
            } else {
                scaleRegion = "";
            }
            // German cars get a 320 km/h scale, everything else 240 km/h
            float maxSpeed;
            if (scaleRegion.equals("DE")) {
                maxSpeed = 320.0F;
            } else {
                maxSpeed = 240.0F;
            }
            // The target is clamped before animating, so the animated value stays inside
            // 0..maxSpeed; for example 260 km/h animates to 240 with region "us" and stays 260
            // with region "de". Negative input animates to 0.
            AnimatedFloatState speedState = AnimationHelper.animateFloat(MathUtils.clamp(speedKmh, 0.0F, maxSpeed),
                    GraphicsDefaults.tween(320, 2, Easings.FAST_OUT_SLOW_IN), "iroc_speed", composerImpl, 3072, 20);
            // Average speed is clamped to the same scale and follows a spring instead of the speed
            // tween.
            float avgTarget = MathUtils.clamp(avgSpeedKmh, 0.0F, maxSpeed);
            AnimatedFloatState animatedSpeed = speedState;
            AnimatedFloatState avgState = AnimationHelper.animateFloat(avgTarget,
                    GraphicsDefaults.spring(0.7F, 50.0F, null, 4), "iroc_avg", composerImpl, 3120, 20);
            if (region != null) {
                gearRegion = region.toUpperCase(Locale.ROOT);
            }
            List<IrocGear> gearTable;
            // Both tables hold six gears with overlapping ranges, ordered by rising minimum.
            // computeRpmIroc searches from the top, so a gear's upper range is reached only below
            // the next gear's minimum: in the second table 34.9 km/h gives 1000 + 34.9/50 × 5000 ≈
            // 4490 rpm in gear 1, while 35 km/h enters gear 2 and drops to 1000.
            if (gearRegion.equals("DE")) {
                IrocGear[] gears = new IrocGear[6];
                IrocGear gear = new IrocGear(1, 0.0F, 55.0F);
                IrocGear gear1 = new IrocGear(2, 40.0F, 85.0F);
                IrocGear gear2 = new IrocGear(3, 70.0F, 130.0F);
                IrocGear gear3 = new IrocGear(4, 110.0F, 180.0F);
                IrocGear gear4 = new IrocGear(5, 160.0F, 240.0F);
                IrocGear gear5 = new IrocGear(6, 215.0F, 320.0F);
                gears[0] = gear;
                gears[1] = gear1;
                gears[2] = gear2;
                gears[3] = gear3;
                gears[4] = gear4;
                gears[5] = gear5;
                gearTable = ModifierBuilders.listOf(gears);
            } else {
                IrocGear[] gears = new IrocGear[6];
                IrocGear gear = new IrocGear(1, 0.0F, 50.0F);
                IrocGear gear1 = new IrocGear(2, 35.0F, 75.0F);
                IrocGear gear2 = new IrocGear(3, 60.0F, 110.0F);
                gears[0] = gear;
                IrocGear gear3 = new IrocGear(4, 90.0F, 155.0F);
                gears[1] = gear1;
                IrocGear gear4 = new IrocGear(5, 130.0F, 200.0F);
                IrocGear gear5 = new IrocGear(6, 175.0F, 280.0F);
                gears[2] = gear2;
                gears[3] = gear3;
                gears[4] = gear4;
                gears[5] = gear5;
                gearTable = ModifierBuilders.listOf(gears);
            }
            // The rpm target is computed from the animated speed, not from speedKmh, so it moves
            // along the speed tween and is then smoothed by its own spring; upshiftNeeded reads
            // this spring's current value, not the raw target.
            AnimatedFloatState rpmState = AnimationHelper.animateFloat(
                    computeRpmIroc(CamaroIrocGauge_lVb_Clg$lambda$0(animatedSpeed), gearTable),
                    GraphicsDefaults.spring(0.55F, 110.0F, null, 4), "iroc_rpm", composerImpl, 3120, 20);
            // The upshift hint lights up from 5500 rpm
            boolean upshiftNeeded = CamaroIrocGauge_lVb_Clg$lambda$2(rpmState) >= 5500.0F;
            // The modifier is clipped to a 12-unit rounded shape before the background is applied,
            // so the IrocBlack fill follows the rounded corners; reversing the two calls would
            // paint square corners.
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(gaugeModifier, RoundedShapes.rounded(12.0F)), IrocBlack,
                    ShapeConstants.RECTANGLE);
            // Copies into locals that the content lambda can capture, since tripKm and
            // landscapeEnabled are reassigned above; the lambda reads the three animation states
            // itself when it runs.
            float trip = tripKm;
            boolean landscape = landscapeEnabled;
            boolean upshift = upshiftNeeded;
            AnimatedFloatState averageState = avgState;
            // The constraints box passes its max width and height to the content through boxScope;
            // the content lambda is remembered under a fixed key and forwards every captured value
            // to gaugeContent.
            LayoutHelpers.boxWithConstraints(background, null,
                    ComposableLambdaFactory.rememberLambda(-9874692,
                    (Function3) (boxScope, contentComposer, contentChanged) -> gaugeContent(landscape, speedLimit,
                    speedColor, trip, upshift, animatedSpeed, averageState, rpmState,
                    (BoxWithConstraintsScope) boxScope, (Composer) contentComposer, (Integer) contentChanged),
                    composerImpl), composerImpl, 3072, 6);
            tripKm = trip;
        } else {
            // Skip path: nothing is emitted again, and the caller's modifier, not a substituted
            // one, goes to the restart block.
            composerImpl.skipToGroupEnd();
            gaugeModifier = modifier;
        }
        // endRestartGroup can return null, in which case no restart block is stored; otherwise the
        // block reruns the gauge on its own with the same arguments and defaults mask.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new CamaroIrocGaugeUpdate(speedKmh, speedLimit, speedColor, avgSpeedKmh, tripKm, region,
                    landscapeEnabled, gaugeModifier, changed, defaults, 0);
        }
    }

    /**
     * Unwraps an animated state as a float. The $0, $1 and $2 variants share this body and are
     * used for speed, average speed and rpm respectively.
     */
    private static final float CamaroIrocGauge_lVb_Clg$lambda$0(AnimatedFloatState state) {
        return ((Number) state.getValue()).floatValue();
    }

    private static final float CamaroIrocGauge_lVb_Clg$lambda$1(AnimatedFloatState state) {
        return ((Number) state.getValue()).floatValue();
    }

    private static final float CamaroIrocGauge_lVb_Clg$lambda$2(AnimatedFloatState state) {
        return ((Number) state.getValue()).floatValue();
    }

    /**
     * Content of the constraints box. boxScope is compared like an ordinary parameter in the first
     * slot, and the body is skipped only when bit 0 is clear and bits 1 and 4 are both set, i.e.
     * the 0x13 mask reads exactly 18.
     */
    private static final Unit CamaroIrocGauge_lVb_Clg$lambda$3(boolean landscapeEnabled, Integer speedLimit,
            long speedColor, float tripKm, boolean upshift, AnimatedFloatState speedState,
            AnimatedFloatState avgState, AnimatedFloatState rpmState, BoxWithConstraintsScope boxScope,
            Composer composer, int changed) {
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changed(boxScope) ? 4 : 2;
        }
        boolean mustRun = (changed & 0x13) != 18;
        int force = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(force, mustRun)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            BoxWithConstraintsScopeImpl scopeImpl;
            // Wider than tall: panels side by side, otherwise stacked
            if (landscapeEnabled && Comparisons.compare((scopeImpl = (BoxWithConstraintsScopeImpl) boxScope).getMaxWidth(),
                    scopeImpl.getMaxHeight()) > 0) {
                // The two branches use different replace-group keys, so when the orientation flips
                // the composer discards one subtree and builds the other instead of matching
                // panels across layouts.
                composerImpl.startReplaceGroup(-2119058604);
                // Fills the box, pads it by 10 units on both axes, spaces the panels 8 units apart
                // and centres them vertically.
                ModifierChain padded = LayoutHelpers.padding(SizeModifiers.fillMaxSize(companion, 1.0F), 10.0F, 10.0F);
                RowMeasurePolicy measurePolicy = RowLayout.rowMeasurePolicy(
                        new SpacedArrangement(8.0F, true, new AlignmentFunction(13)),
                        AlignmentConstants.CENTER_VERTICALLY, composerImpl, 54);
                // The key hash, composition locals and materialised modifier are read before the
                // node starts, because they describe the current position in the composition
                // rather than the new node.
                int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                CompositionLocals locals = composerImpl.currentCompositionLocalMap();
                ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, padded);
                ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
                // startReusableNode is followed by either createNode while inserting or useNode
                // when updating; the setters then write the measure policy, locals and key hash,
                // reconcile, and write the modifier last. end(true) closes this node and
                // end(false) the replace group.
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
                Integer keyHash = hashCode;
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
                ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
                float speed = CamaroIrocGauge_lVb_Clg$lambda$0(speedState);
                RowScopeImpl row = RowScopeImpl.INSTANCE;
                // Row weights 0.3, 0.4 and 0.3 add up to 1 and give the trip panel the widest
                // share; each panel fills the row height. For example, 564 units of free width
                // split into 169.2, 225.6 and 169.2.
                LcdSpeedPanel_cf5BqRc(speed, speedLimit, speedColor,
                        SizeModifiers.fillMaxHeight(row.weight(companion, 0.3F, true), 1.0F), composerImpl, 0, 0);
                LcdTripPanel(CamaroIrocGauge_lVb_Clg$lambda$1(avgState), tripKm,
                        SizeModifiers.fillMaxHeight(row.weight(companion, 0.4F, true), 1.0F), composerImpl, 0, 0);
                LcdTachPanel(CamaroIrocGauge_lVb_Clg$lambda$2(rpmState), upshift,
                        SizeModifiers.fillMaxHeight(row.weight(companion, 0.3F, true), 1.0F), composerImpl, 0, 0);
                composerImpl.end(true);
                composerImpl.end(false);
            } else {
                // Column branch: the panels keep full width and share the height as 0.36, 0.28 and
                // 0.36, so 500 units of free height become 180, 140 and 180.
                composerImpl.startReplaceGroup(-2118067224);
                ModifierChain padded = LayoutHelpers.padding(SizeModifiers.fillMaxSize(companion, 1.0F), 10.0F, 10.0F);
                ColumnMeasurePolicy measurePolicy = ColumnLayout.columnMeasurePolicy(
                        new SpacedArrangement(8.0F, true, new AlignmentFunction(13)),
                        AlignmentConstants.CENTER_HORIZONTALLY, composerImpl, 54);
                int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
                CompositionLocals locals = composerImpl.currentCompositionLocalMap();
                ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, padded);
                ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
                Integer keyHash = hashCode;
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
                ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
                ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
                // The portrait variants draw the same data with layouts tuned for a wide, short
                // panel.
                LcdSpeedPanelPortrait_cf5BqRc(CamaroIrocGauge_lVb_Clg$lambda$0(speedState), speedLimit, speedColor,
                        ColumnScopeImpl.weight(SizeModifiers.fillMaxWidth(companion, 1.0F), 0.36F), composerImpl, 0, 0);
                LcdTripPanelPortrait(CamaroIrocGauge_lVb_Clg$lambda$1(avgState), tripKm,
                        ColumnScopeImpl.weight(SizeModifiers.fillMaxWidth(companion, 1.0F), 0.28F), composerImpl, 0, 0);
                LcdTachPanelPortrait(CamaroIrocGauge_lVb_Clg$lambda$2(rpmState), upshift,
                        ColumnScopeImpl.weight(SizeModifiers.fillMaxWidth(companion, 1.0F), 0.36F), composerImpl, 0, 0);
                composerImpl.end(true);
                composerImpl.end(false);
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry for the gauge: ORs in bit 0, which the body passes to shouldExecute as its
     * force flag, before rerunning with the stored arguments.
     */
    private static final Unit CamaroIrocGauge_lVb_Clg$lambda$4(float speedKmh, Integer speedLimit, long speedColor,
            float avgSpeedKmh, float tripKm, String regionCode, boolean landscapeEnabled, ModifierChain modifier,
            int changed, int defaults, Composer composer, int forceRecompose) {
        CamaroIrocGauge_lVb_Clg(speedKmh, speedLimit, speedColor, avgSpeedKmh, tripKm, regionCode, landscapeEnabled,
                modifier, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Landscape speed panel: a rounded IrocPanelBg box holding a full-size canvas. Its parameter
     * slots are 4/2, 32/16 and 256/128, the modifier slot is 2048/1024, and defaults bit 8
     * substitutes the empty modifier.
     */
    private static final void LcdSpeedPanel_cf5BqRc(float speedKmh, Integer speedLimit, long speedColor,
            ModifierChain modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-252636080);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(speedKmh) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(speedLimit) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedLong(speedColor) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        ModifierChain panelModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            panelModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            panelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 2048 : 1024;
        } else {
            panelModifier = modifier;
        }
        // Skipping needs bit 0 clear and the "unchanged" bit set in all four slots (mask 0x493
        // reading 1170).
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                panelModifier = companion;
            }
            // The clip to an 8-unit rounded shape comes before the background for the same reason
            // as on the outer gauge.
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(panelModifier, RoundedShapes.rounded(8.0F)), IrocPanelBg,
                    ShapeConstants.RECTANGLE);
            // A TOP_START box measure policy; its only child is the canvas, which fills the box.
            BoxMeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocals locals = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, background);
            ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
            Integer keyHash = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
            ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(companion, 1.0F);
            // The remembered draw object is rebuilt only when the speed, colour or limit slot
            // reads exactly "changed" (4, 256 or 32), or when nothing has been remembered yet. The
            // modifier is left out of this test because it affects only the box, not what the
            // canvas draws.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object onDraw = composerImpl.rememberedValue();
            if (invalid != 0 || onDraw == ComposerEmptyKey.EMPTY) {
                // The new draw object captures the current speed, colour and limit and is used as
                // the canvas draw function through the Function1 cast below.
                onDraw = new SpeedPanelDraw(speedKmh, speedColor, speedLimit);
                composerImpl.updateRememberedValue(onDraw);
            }
            CanvasComposable.canvas(6, composerImpl, (Function1) onDraw, canvasModifier);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The stored block reruns this panel by itself with the modifier as it was used, so
        // defaulted calls substitute the empty modifier again.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SpeedPanelUpdate(speedKmh, speedLimit, speedColor, panelModifier, changed, defaults, 1);
        }
    }

    /**
     * Portrait speed panel. Composition is the same as in the landscape one, with its own group
     * key and the portrait draw body.
     */
    private static final void LcdSpeedPanelPortrait_cf5BqRc(float speedKmh, Integer speedLimit, long speedColor,
            ModifierChain modifier, Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(910008075);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(speedKmh) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(speedLimit) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedLong(speedColor) ? 256 : 128;
        }
        int modifierDefault = defaults & 8;
        ModifierChain panelModifier;
        if (modifierDefault != 0) {
            dirty |= 0xc00;
            panelModifier = modifier;
        } else if ((changed & 0xc00) == 0) {
            panelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 2048 : 1024;
        } else {
            panelModifier = modifier;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                panelModifier = companion;
            }
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(panelModifier, RoundedShapes.rounded(8.0F)), IrocPanelBg,
                    ShapeConstants.RECTANGLE);
            BoxMeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocals locals = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, background);
            ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
            Integer keyHash = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
            ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(companion, 1.0F);
            // Same rebuild rule as the landscape panel: speed, colour or limit reported changed,
            // or no remembered object yet.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0x380) == 256 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object onDraw = composerImpl.rememberedValue();
            if (invalid != 0 || onDraw == ComposerEmptyKey.EMPTY) {
                onDraw = new SpeedPanelDraw(speedColor, speedKmh, speedLimit);
                composerImpl.updateRememberedValue(onDraw);
            }
            CanvasComposable.canvas(6, composerImpl, (Function1) onDraw, canvasModifier);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SpeedPanelUpdate(speedKmh, speedLimit, speedColor, panelModifier, changed, defaults, 0);
        }
    }

    /**
     * Portrait speed layout, sized from the canvas: title text at 16 % of the height, value at 55
     * % centred at half height, unit at 10 % with its baseline at 78 %, and a 22-segment
     * horizontal bar from 84 % of the height down to 8 units above the bottom. With a height of
     * 200 that gives text sizes 32, 110 and 20 and a bar from y 168 to 192.
     */
    private static final Unit LcdSpeedPanelPortrait_cf5BqRc$lambda$0$0$0(long speedColor, float speedKmh,
            Integer speedLimit, DrawScope drawScope) {
        drawPanelBorder(drawScope);
        long orange = IrocOrange;
        // getSize packs two floats into a long, width in the upper 32 bits and height in the lower
        // 32, recovered here with intBitsToFloat; every offset and size passed to drawRect and
        // drawCircle below is packed the same way with floatToRawIntBits.
        float titleSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.16F;
        Paint.Align align = Paint.Align.CENTER;
        Paint titlePaint = lcdPaint_Iv8Zu3U(orange, titleSize, true, align);
        // The title baseline sits one text size plus 6 units below the top, so the letters start
        // just inside the panel.
        TextHelpers.nativeCanvas(drawScope)
                .drawText("SPEED", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                titlePaint.getTextSize() + 6.0F, titlePaint);
        // A white speed color falls back to the LCD orange
        Paint valuePaint = lcdPaint_Iv8Zu3U(ColorAlphaUtils.colorEquals(speedColor, ColorAlphaUtils.WHITE) ? orange : speedColor,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.55F, true, align);
        // A blur radius of 14 with zero offset spreads the glow evenly around the digits instead
        // of casting a directional shadow.
        valuePaint.setShadowLayer(14.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        float valueCenterY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.5F;
        // In the unit under it, truncated: 59.9 km/h shows as "59".
        TextHelpers.nativeCanvas(drawScope)
                .drawText(AppSettings.INSTANCE.formatSpeed(speedKmh), Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                TextLayoutMath.centeredBaseline(valuePaint.descent(), 2.0F, valueCenterY, valuePaint), valuePaint);
        Paint unitPaint = lcdPaint_Iv8Zu3U(IrocOrangeDim,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.1F, true, align);
        Canvas canvas = TextHelpers.nativeCanvas(drawScope);
        // The unit string comes from AppSettings and is uppercased with Locale.ROOT so the result
        // does not depend on the device locale.
        String unit = AppSettings.INSTANCE.speedUnit().toUpperCase(Locale.ROOT);
        canvas.drawText(unit, Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.78F, unitPaint);
        // The bar runs from x 16 to width − 16; 21 gaps of 1.2 % of the bar width are removed and
        // the rest is split into 22 segments, so segments and gaps span exactly barWidth. With
        // width 416: barWidth 384, gap 4.608 and segment 13.056.
        float barRight = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 16.0F;
        float barTop = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.84F;
        float barBottom = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 8.0F;
        float barWidth = barRight - 16.0F;
        float gap = 0.012F * barWidth;
        float segmentWidth = (barWidth - gap * 21.0F) / 22.0F;
        // The bar is full at 120 regardless of the 240 or 320 scale, and the cast truncates: 60
        // lights 11 segments, 65 gives 11.92 and still lights 11, and negative speed lights none.
        int litSegments = (int) (MathUtils.clamp(speedKmh / 120.0F, 0.0F, 1.0F) * 22.0F);
        // Colours come from index/21: indices 0–8 are green, 9–15 yellow and 16–21 red when lit,
        // while unlit segments always use IrocSegOff.
        for (int index = 0; index < 22; index++) {
            float position = index;
            float fraction = position / 21.0F;
            DrawScope.drawRect(drawScope,
                    index >= litSegments ? IrocSegOff : fraction < 0.42F ? IrocGreen : fraction < 0.75F ? IrocYellow : IrocRed,
                    (long) Float.floatToRawIntBits((segmentWidth + gap) * position + 16.0F) << 32
                    | Float.floatToRawIntBits(barTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(segmentWidth) << 32
                    | Float.floatToRawIntBits(barBottom - barTop) & 0xffffffffL, 0.0F,
                    null, 120);
        }
        if (speedLimit != null) {
            // Speed limit sign in the top right corner
            float radius = Math.min(Float.intBitsToFloat((int) (drawScope.getSize() >> 32)),
                    Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL))) * 0.12F;
            // The sign radius is 12 % of the shorter side and its centre is inset by radius + 8
            // from the top and right edges; a 416 × 200 canvas gives radius 24 and centre (384,
            // 32).
            float centerX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - radius - 8.0F;
            float centerY = radius + 8.0F;
            // A filled white disc is drawn first and the ring on top; the ring's stroke of 0.18r
            // is centred on 0.92r, so it covers roughly 0.83r to 1.01r.
            DrawScope.drawCircle(drawScope, ColorAlphaUtils.WHITE, radius,
                    (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL,
                    null, 120);
            DrawScope.drawCircle(drawScope, GraphicsDefaults.color(4293212469L), radius * 0.92F,
                    (long) Float.floatToRawIntBits(centerX) << 32 | Float.floatToRawIntBits(centerY) & 0xffffffffL,
                    new StrokeStyle(radius * 0.18F, 0.0F, 0, 0, null, 30), 104);
            // The limit number is black, sized at 0.95r and bold sans serif (style 1 is
            // Typeface.BOLD); its baseline is placed by centeredBaseline around centerY.
            Paint limitPaint = lcdPaint_Iv8Zu3U(ColorAlphaUtils.BLACK, radius * 0.95F, true, Paint.Align.CENTER);
            limitPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
            CanvasAdapter.nativeCanvas(drawScope.getDrawContext().getCanvas())
                    .drawText(String.valueOf(speedLimit.intValue()), centerX,
                    TextLayoutMath.centeredBaseline(limitPaint.descent(), 2.0F, centerY, limitPaint), limitPaint);
        }
        return Unit.INSTANCE;
    }

    /**
     * Restart entry for the portrait speed panel; bit 0 is ORed in before the rerun.
     */
    private static final Unit LcdSpeedPanelPortrait_cf5BqRc$lambda$1(float speedKmh, Integer speedLimit,
            long speedColor, ModifierChain modifier, int changed, int defaults, Composer composer, int forceRecompose) {
        LcdSpeedPanelPortrait_cf5BqRc(speedKmh, speedLimit, speedColor, modifier, composer,
                ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Landscape speed layout: title at 7 % of the height, a vertical 20-segment bar between 18 %
     * and 55 % of the width and 18 % and 62 % of the height, the value at 76 % of the width, the
     * unit 14 units above the bottom and an optional sign in the top-left corner. With height 300:
     * barTop 54, barHeight 132, gap 2.376 and segment ≈ 4.343.
     */
    private static final Unit LcdSpeedPanel_cf5BqRc$lambda$0$0$0(float speedKmh, long speedColor, Integer speedLimit,
            DrawScope drawScope) {
        drawPanelBorder(drawScope);
        Paint titlePaint = lcdPaint_Iv8Zu3U(IrocOrange,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.07F, true, Paint.Align.CENTER);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("SPEED", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                titlePaint.getTextSize() + 10.0F, titlePaint);
        float barLeft = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.18F;
        float barRight = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.55F;
        float barTop = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.18F;
        float barHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.62F - barTop;
        float gap = 0.018F * barHeight;
        float segmentHeight = (barHeight - gap * 19.0F) / 20.0F;
        // The bar is full at 120 and truncated as in the portrait bar: 90 lights 0.75 × 20 = 15
        // segments.
        int litSegments = (int) (MathUtils.clamp(speedKmh / 120.0F, 0.0F, 1.0F) * 20.0F);
        // Vertical bar, filled from the bottom
        for (int index = 0; index < 20; index++) {
            // index 0 is the top row, and level counts from the bottom, so rows light from the
            // bottom up. At 90 km/h levels 0–14 are lit: levels 0–7 green, 8–14 yellow, and levels
            // 15–19 stay dark.
            int level = 19 - index;
            float fraction = level / 19.0F;
            DrawScope.drawRect(drawScope,
                    level >= litSegments ? IrocSegOff : fraction < 0.42F ? IrocGreen : fraction < 0.75F ? IrocYellow : IrocRed,
                    (long) Float.floatToRawIntBits(barLeft) << 32
                    | Float.floatToRawIntBits((segmentHeight + gap) * index + barTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(barRight - barLeft) << 32
                    | Float.floatToRawIntBits(segmentHeight) & 0xffffffffL, 0.0F,
                    null, 120);
        }
        long white = ColorAlphaUtils.WHITE;
        // A speed colour equal to white is swapped for IrocOrange here as well, for both the value
        // and nothing else on the panel.
        long valueColor = ColorAlphaUtils.colorEquals(speedColor, white) ? IrocOrange : speedColor;
        float valueSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.2F;
        Paint.Align align = Paint.Align.CENTER;
        Paint valuePaint = lcdPaint_Iv8Zu3U(valueColor, valueSize, true, align);
        valuePaint.setShadowLayer(10.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        float valueX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.76F;
        float valueCenterY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.5F;
        TextHelpers.nativeCanvas(drawScope).drawText(AppSettings.INSTANCE.formatSpeed(speedKmh), valueX,
                TextLayoutMath.centeredBaseline(valuePaint.descent(), 2.0F, valueCenterY, valuePaint), valuePaint);
        Paint unitPaint = lcdPaint_Iv8Zu3U(IrocOrangeDim,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.075F, true, align);
        Canvas canvas = TextHelpers.nativeCanvas(drawScope);
        String unit = AppSettings.INSTANCE.speedUnit().toUpperCase(Locale.ROOT);
        canvas.drawText(unit, Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 14.0F, unitPaint);
        // The sign radius is 10 % of the shorter side and it is centred at (r + 8, r + 8); a 400 ×
        // 300 canvas gives r 30 and centre (38, 38).
        if (speedLimit != null) {
            // Speed limit sign in the top left corner
            float radius = Math.min(Float.intBitsToFloat((int) (drawScope.getSize() >> 32)),
                    Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL))) * 0.1F;
            float center = radius + 8.0F;
            DrawScope.drawCircle(drawScope, white, radius,
                    (long) Float.floatToRawIntBits(center) << 32 | Float.floatToRawIntBits(center) & 0xffffffffL,
                    null, 120);
            DrawScope.drawCircle(drawScope, GraphicsDefaults.color(4293212469L), radius * 0.92F,
                    (long) Float.floatToRawIntBits(center) << 32 | Float.floatToRawIntBits(center) & 0xffffffffL,
                    new StrokeStyle(radius * 0.18F, 0.0F, 0, 0, null, 30), 104);
            Paint limitPaint = lcdPaint_Iv8Zu3U(ColorAlphaUtils.BLACK, radius * 0.95F, true, align);
            limitPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
            CanvasAdapter.nativeCanvas(drawScope.getDrawContext().getCanvas())
                    .drawText(String.valueOf(speedLimit.intValue()), center,
                    TextLayoutMath.centeredBaseline(limitPaint.descent(), 2.0F, center, limitPaint), limitPaint);
        }
        return Unit.INSTANCE;
    }

    private static final Unit LcdSpeedPanel_cf5BqRc$lambda$1(float speedKmh, Integer speedLimit, long speedColor,
            ModifierChain modifier, int changed, int defaults, Composer composer, int forceRecompose) {
        LcdSpeedPanel_cf5BqRc(speedKmh, speedLimit, speedColor, modifier, composer, ChangedFlags.update(changed | 1),
                defaults);
        return Unit.INSTANCE;
    }

    /**
     * Landscape tachometer panel. rpm uses slot 4/2, upshift 32/16 through changedBoolean and the
     * modifier 256/128, and defaults bit 4 substitutes the empty modifier.
     */
    private static final void LcdTachPanel(float rpm, boolean upshift, ModifierChain modifier, Composer composer,
            int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(635688233);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(rpm) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedBoolean(upshift) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        ModifierChain panelModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            panelModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            panelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            panelModifier = modifier;
        }
        // Skipping needs bit 0 clear and the "unchanged" bit set in all three slots (mask 0x93
        // reading 146).
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                panelModifier = companion;
            }
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(panelModifier, RoundedShapes.rounded(8.0F)), IrocPanelBg,
                    ShapeConstants.RECTANGLE);
            BoxMeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocals locals = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, background);
            ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
            Integer keyHash = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
            ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(companion, 1.0F);
            // The draw object is rebuilt when rpm or upshift is reported changed, or when nothing
            // has been remembered yet.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object onDraw = composerImpl.rememberedValue();
            if (invalid != 0 || onDraw == ComposerEmptyKey.EMPTY) {
                onDraw = new TachPanelDraw(upshift, rpm, 0);
                composerImpl.updateRememberedValue(onDraw);
            }
            CanvasComposable.canvas(6, composerImpl, (Function1) onDraw, canvasModifier);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new TachPanelUpdate(rpm, upshift, panelModifier, changed, defaults, 0);
        }
    }

    /**
     * Landscape tach layout: title at 7 % of the height, the upshift hint at 18 %, a vertical
     * 20-segment bar from 23 % to 78 % of the height, the value in hundreds at 76 % of the width
     * and "RPM x100" 12 units above the bottom.
     */
    private static final Unit LcdTachPanel$lambda$0$0$0(boolean upshift, float rpm, DrawScope drawScope) {
        drawPanelBorder(drawScope);
        long orange = IrocOrange;
        float titleSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.07F;
        Paint.Align align = Paint.Align.CENTER;
        Paint titlePaint = lcdPaint_Iv8Zu3U(orange, titleSize, true, align);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("TACH RPM/100", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                titlePaint.getTextSize() + 8.0F, titlePaint);
        // The hint is always drawn so the layout never shifts; only its colour and glow change:
        // full orange with a shadow when upshift is set, otherwise IrocOrangeDim at 35 % alpha.
        Paint hintPaint = lcdPaint_Iv8Zu3U(!upshift ? ColorAlphaUtils.withAlpha(0.35F, IrocOrangeDim) : orange,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.065F, true, align);
        if (upshift) {
            hintPaint.setShadowLayer(8.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        }
        TextHelpers.nativeCanvas(drawScope)
                .drawText("UPSHIFT FOR BEST ECONOMY", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.18F, hintPaint);
        float barLeft = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.18F;
        float barRight = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.55F;
        float barTop = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.23F;
        float barHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.78F - barTop;
        float gap = 0.018F * barHeight;
        float segmentHeight = (barHeight - gap * 19.0F) / 20.0F;
        // rpm is shown in hundreds and floored at 0 before both the bar and the number use it.
        float rpmHundreds = rpm / 100.0F;
        if (rpmHundreds < 0.0F) {
            rpmHundreds = 0.0F;
        }
        // The bar is full at 60 hundreds, i.e. 6000 rpm: 3000 rpm lights 10 of 20 segments, and
        // the 800 rpm idle value lights (int) 2.67 = 2.
        int litSegments = (int) (MathUtils.clamp(rpmHundreds / 60.0F, 0.0F, 1.0F) * 20.0F);
        for (int index = 0; index < 20; index++) {
            int level = 19 - index;
            float fraction = level / 19.0F;
            DrawScope.drawRect(drawScope,
                    level >= litSegments ? IrocSegOff : fraction < 0.42F ? IrocGreen : fraction < 0.75F ? IrocYellow : IrocRed,
                    (long) Float.floatToRawIntBits(barLeft) << 32
                    | Float.floatToRawIntBits((segmentHeight + gap) * index + barTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(barRight - barLeft) << 32
                    | Float.floatToRawIntBits(segmentHeight) & 0xffffffffL, 0.0F,
                    null, 120);
        }
        long valueColor = IrocOrange;
        float valueSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.2F;
        Paint.Align valueAlign = Paint.Align.CENTER;
        Paint valuePaint = lcdPaint_Iv8Zu3U(valueColor, valueSize, true, valueAlign);
        valuePaint.setShadowLayer(10.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        float valueX = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.76F;
        float valueCenterY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.52F;
        // The cast truncates, so 3450 rpm shows "34" and 800 rpm shows "8".
        TextHelpers.nativeCanvas(drawScope).drawText(String.valueOf((int) rpmHundreds), valueX,
                TextLayoutMath.centeredBaseline(valuePaint.descent(), 2.0F, valueCenterY, valuePaint), valuePaint);
        Paint unitPaint = lcdPaint_Iv8Zu3U(IrocOrangeDim,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.07F, true, valueAlign);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("RPM x100", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 12.0F, unitPaint);
        return Unit.INSTANCE;
    }

    private static final Unit LcdTachPanel$lambda$1(float rpm, boolean upshift, ModifierChain modifier, int changed,
            int defaults, Composer composer, int forceRecompose) {
        LcdTachPanel(rpm, upshift, modifier, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Portrait tachometer panel, composed the same way as the landscape one with its own group key
     * and draw body.
     */
    private static final void LcdTachPanelPortrait(float rpm, boolean upshift, ModifierChain modifier,
            Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1135143844);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(rpm) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedBoolean(upshift) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        ModifierChain panelModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            panelModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            panelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            panelModifier = modifier;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                panelModifier = companion;
            }
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(panelModifier, RoundedShapes.rounded(8.0F)), IrocPanelBg,
                    ShapeConstants.RECTANGLE);
            BoxMeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocals locals = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, background);
            ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
            Integer keyHash = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
            ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(companion, 1.0F);
            // The same rebuild rule applies: rpm or upshift reported changed, or no remembered
            // object yet.
            int invalid = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
            Object onDraw = composerImpl.rememberedValue();
            if (invalid != 0 || onDraw == ComposerEmptyKey.EMPTY) {
                onDraw = new TachPanelDraw(upshift, rpm, 1);
                composerImpl.updateRememberedValue(onDraw);
            }
            CanvasComposable.canvas(6, composerImpl, (Function1) onDraw, canvasModifier);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new TachPanelUpdate(rpm, upshift, panelModifier, changed, defaults, 1);
        }
    }

    /**
     * Portrait tach layout: title at 13 % of the height, the hint at 28 %, a large value in
     * hundreds at 45 % centred at 58 % of the height, and the same 22-segment bottom bar geometry
     * as the portrait speed panel.
     */
    private static final Unit LcdTachPanelPortrait$lambda$0$0$0(boolean upshift, float rpm, DrawScope drawScope) {
        drawPanelBorder(drawScope);
        long orange = IrocOrange;
        float titleSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.13F;
        Paint.Align align = Paint.Align.CENTER;
        Paint titlePaint = lcdPaint_Iv8Zu3U(orange, titleSize, true, align);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("TACH RPM/100", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                titlePaint.getTextSize() + 6.0F, titlePaint);
        // The hint colour follows the same rule as the landscape panel, with the ternary written
        // the other way round.
        Paint hintPaint = lcdPaint_Iv8Zu3U(upshift ? orange : ColorAlphaUtils.withAlpha(0.35F, IrocOrangeDim),
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.09F, true, align);
        if (upshift) {
            hintPaint.setShadowLayer(8.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        }
        TextHelpers.nativeCanvas(drawScope)
                .drawText("UPSHIFT FOR BEST ECONOMY", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.28F, hintPaint);
        float rpmHundreds = rpm / 100.0F;
        if (rpmHundreds < 0.0F) {
            rpmHundreds = 0.0F;
        }
        Paint valuePaint = lcdPaint_Iv8Zu3U(orange,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.45F, true, align);
        valuePaint.setShadowLayer(14.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        float valueCenterY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.58F;
        TextHelpers.nativeCanvas(drawScope)
                .drawText(String.valueOf((int) rpmHundreds), Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                TextLayoutMath.centeredBaseline(valuePaint.descent(), 2.0F, valueCenterY, valuePaint), valuePaint);
        float barRight = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 16.0F;
        float barTop = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.84F;
        float barBottom = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 8.0F;
        float barWidth = barRight - 16.0F;
        float gap = 0.012F * barWidth;
        float segmentWidth = (barWidth - gap * 21.0F) / 22.0F;
        // Full at 6000 rpm: 4500 rpm gives 0.75 × 22 = 16.5 and lights 16 segments, indices 0–8
        // green and 9–15 yellow, with no red.
        int litSegments = (int) (MathUtils.clamp(rpmHundreds / 60.0F, 0.0F, 1.0F) * 22.0F);
        for (int index = 0; index < 22; index++) {
            float position = index;
            float fraction = position / 21.0F;
            DrawScope.drawRect(drawScope,
                    index >= litSegments ? IrocSegOff : fraction < 0.42F ? IrocGreen : fraction < 0.75F ? IrocYellow : IrocRed,
                    (long) Float.floatToRawIntBits((segmentWidth + gap) * position + 16.0F) << 32
                    | Float.floatToRawIntBits(barTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(segmentWidth) << 32
                    | Float.floatToRawIntBits(barBottom - barTop) & 0xffffffffL, 0.0F,
                    null, 120);
        }
        return Unit.INSTANCE;
    }

    private static final Unit LcdTachPanelPortrait$lambda$1(float rpm, boolean upshift, ModifierChain modifier,
            int changed, int defaults, Composer composer, int forceRecompose) {
        LcdTachPanelPortrait(rpm, upshift, modifier, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Landscape trip panel. avgSpeedKmh uses slot 4/2, tripKm 32/16 and the modifier 256/128, and
     * defaults bit 4 substitutes the empty modifier.
     */
    private static final void LcdTripPanel(float avgSpeedKmh, float tripKm, ModifierChain modifier, Composer composer,
            int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1230893846);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(avgSpeedKmh) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedFloat(tripKm) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        ModifierChain panelModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            panelModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            panelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            panelModifier = modifier;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                panelModifier = companion;
            }
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(panelModifier, RoundedShapes.rounded(8.0F)), IrocPanelBg,
                    ShapeConstants.RECTANGLE);
            BoxMeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocals locals = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, background);
            ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
            Integer keyHash = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
            ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(companion, 1.0F);
            // The draw object is rebuilt when the average speed or trip distance is reported
            // changed, or when none has been remembered yet.
            int invalid = ((dirty & 0x70) == 32 ? 1 : 0) | ((dirty & 0xe) == 4 ? 1 : 0);
            Object onDraw = composerImpl.rememberedValue();
            if (invalid != 0 || onDraw == ComposerEmptyKey.EMPTY) {
                // The draw object takes the trip first and the average second, the same order
                // drawTripPanel accepts.
                onDraw = new TripPanelDraw(tripKm, avgSpeedKmh, 2);
                composerImpl.updateRememberedValue(onDraw);
            }
            CanvasComposable.canvas(6, composerImpl, (Function1) onDraw, canvasModifier);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new TripPanelUpdate(avgSpeedKmh, tripKm, panelModifier, changed, defaults, 2);
        }
    }

    /**
     * Landscape trip layout: title at 9 % of the height, a status row at 32 %, a distance bar at
     * 42 %, the AVG and TRIP readouts at 74 % and a green footer 10 units above the bottom.
     */
    private static final Unit LcdTripPanel$lambda$0$0$0(float tripKm, float avgSpeedKmh, DrawScope drawScope) {
        drawPanelBorder(drawScope);
        long orange = IrocOrange;
        float titleSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.09F;
        Paint.Align align = Paint.Align.CENTER;
        Paint titlePaint = lcdPaint_Iv8Zu3U(orange, titleSize, true, align);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("TRIP COMPUTER", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                titlePaint.getTextSize() + 8.0F, titlePaint);
        long dim = IrocOrangeDim;
        float labelSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.085F;
        Paint.Align leftAlign = Paint.Align.LEFT;
        // Labels are regular weight, left-aligned and dim; the status values are bold,
        // right-aligned and glowing, so each value's x position marks where it ends.
        Paint labelPaint = lcdPaint_Iv8Zu3U(dim, labelSize, false, leftAlign);
        float statusSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.105F;
        Paint.Align rightAlign = Paint.Align.RIGHT;
        Paint statusPaint = lcdPaint_Iv8Zu3U(orange, statusSize, true, rightAlign);
        long glow = IrocLcdGlow;
        statusPaint.setShadowLayer(6.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(glow));
        float statusY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.32F;
        // The status row is fixed text: OIL TEMP starts at x 12, its value ends 4 units left of
        // centre, COOLANT starts 8 units right of centre and its value ends 12 units from the
        // right edge; no parameter feeds these four strings.
        CanvasAdapter.nativeCanvas(drawScope.getDrawContext().getCanvas()).drawText("OIL TEMP", 12.0F, statusY, labelPaint);
        CanvasAdapter.nativeCanvas(drawScope.getDrawContext().getCanvas())
                .drawText("LO", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F - 4.0F, statusY, statusPaint);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("COOLANT", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F + 8.0F, statusY, labelPaint);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("LO", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 12.0F, statusY, statusPaint);
        // The track is drawn first in IrocSegOff across the full bar, from x 14 to width − 14, 13
        // % of the height tall; the coloured fill is drawn over it.
        float barTop = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.42F;
        float barHeight = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.13F;
        float barWidth = Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 14.0F - 14.0F;
        DrawScope.drawRect(drawScope, IrocSegOff,
                (long) Float.floatToRawIntBits(14.0F) << 32 | Float.floatToRawIntBits(barTop) & 0xffffffffL,
                (long) Float.floatToRawIntBits(barWidth) << 32 | Float.floatToRawIntBits(barHeight) & 0xffffffffL,
                0.0F, null, 120);
        // Green up to 60 %, yellow up to 85 %, red beyond
        float filled = MathUtils.clamp(tripKm / 200.0F, 0.0F, 1.0F) * barWidth;
        // The bar is full at 200 km. With width 228 the bar is 200 wide; a 180 km trip fills 180:
        // green 120 from x 14, yellow min(60, 50) = 50 from x 134, and red from x 184, 10 wide. A
        // 100 km trip is green only.
        float greenEnd = 0.6F * barWidth;
        float greenWidth = Math.min(filled, greenEnd);
        long green = IrocGreen;
        DrawScope.drawRect(drawScope, green,
                (long) Float.floatToRawIntBits(14.0F) << 32 | Float.floatToRawIntBits(barTop) & 0xffffffffL,
                (long) Float.floatToRawIntBits(greenWidth) << 32 | Float.floatToRawIntBits(barHeight) & 0xffffffffL,
                0.0F, null, 120);
        if (filled > greenEnd) {
            float yellowWidth = Math.min(filled - greenEnd, 0.25F * barWidth);
            DrawScope.drawRect(drawScope, IrocYellow,
                    (long) Float.floatToRawIntBits(greenEnd + 14.0F) << 32 | Float.floatToRawIntBits(barTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(yellowWidth) << 32 | Float.floatToRawIntBits(barHeight) & 0xffffffffL,
                    0.0F, null, 120);
        }
        float redStart = barWidth * 0.85F;
        if (filled > redStart) {
            DrawScope.drawRect(drawScope, IrocRed,
                    (long) Float.floatToRawIntBits(redStart + 14.0F) << 32 | Float.floatToRawIntBits(barTop) & 0xffffffffL,
                    (long) Float.floatToRawIntBits(filled - redStart) << 32
                    | Float.floatToRawIntBits(barHeight) & 0xffffffffL, 0.0F,
                    null, 120);
        }
        // One paint serves both readouts, so AVG must be drawn while it is still left-aligned,
        // before setTextAlign switches it to right alignment for TRIP.
        Paint valuePaint = lcdPaint_Iv8Zu3U(orange,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.105F, true, leftAlign);
        valuePaint.setShadowLayer(6.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(glow));
        // The cast truncates toward zero, so 87.9 km/h shows as "AVG: 87 km/h".
        TextHelpers.nativeCanvas(drawScope)
                .drawText(TextHelpers.concat("AVG: ", (int) avgSpeedKmh, " km/h"), 14.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.74F, valuePaint);
        valuePaint.setTextAlign(rightAlign);
        // %.1f rounds to one decimal (12.36 becomes "12.4"), and String.format without a Locale
        // uses the default one, so the decimal separator follows the device setting.
        CanvasAdapter.nativeCanvas(drawScope.getDrawContext().getCanvas())
                .drawText(String.format("TRIP: %.1f km", Arrays.copyOf(new Object[]{Float.valueOf(tripKm)}, 1)),
                Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) - 14.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.74F, valuePaint);
        Paint footerPaint = lcdPaint_Iv8Zu3U(green,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.075F, true, align);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("UNLEADED FUEL ONLY", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 10.0F, footerPaint);
        return Unit.INSTANCE;
    }

    private static final Unit LcdTripPanel$lambda$1(float avgSpeedKmh, float tripKm, ModifierChain modifier,
            int changed, int defaults, Composer composer, int forceRecompose) {
        LcdTripPanel(avgSpeedKmh, tripKm, modifier, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Portrait trip panel, composed like the landscape one with its own group key and draw body.
     */
    private static final void LcdTripPanelPortrait(float avgSpeedKmh, float tripKm, ModifierChain modifier,
            Composer composer, int changed, int defaults) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1757714139);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(avgSpeedKmh) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedFloat(tripKm) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        ModifierChain panelModifier;
        if (modifierDefault != 0) {
            dirty |= 0x180;
            panelModifier = modifier;
        } else if ((changed & 0x180) == 0) {
            panelModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        } else {
            panelModifier = modifier;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            if (modifierDefault != 0) {
                panelModifier = companion;
            }
            ModifierChain background = Backgrounds.background(
                    ModifierBuilders.clip(panelModifier, RoundedShapes.rounded(8.0F)), IrocPanelBg,
                    ShapeConstants.RECTANGLE);
            BoxMeasurePolicy measurePolicy = BoxLayout.boxMeasurePolicy(AlignmentConstants.TOP_START, false);
            int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocals locals = composerImpl.currentCompositionLocalMap();
            ModifierChain materialized = ModifierMaterializer.materialize(composerImpl, background);
            ComposeNodeConstructor constructor = ComposeNodeFields.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MEASURE_POLICY, measurePolicy);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITION_LOCALS, locals);
            Integer keyHash = hashCode;
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_COMPOSITE_KEY_HASH, keyHash);
            ComposerSetters.apply(composerImpl, ComposeNodeFields.RECONCILE);
            ComposerSetters.set(composerImpl, ComposeNodeFields.SET_MODIFIER, materialized);
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(companion, 1.0F);
            // The same rebuild rule: average speed or trip reported changed, or nothing remembered
            // yet.
            int invalid = ((dirty & 0xe) == 4 ? 1 : 0) | ((dirty & 0x70) == 32 ? 1 : 0);
            Object onDraw = composerImpl.rememberedValue();
            if (invalid != 0 || onDraw == ComposerEmptyKey.EMPTY) {
                onDraw = new TripPanelDraw(avgSpeedKmh, tripKm, 1);
                composerImpl.updateRememberedValue(onDraw);
            }
            CanvasComposable.canvas(6, composerImpl, (Function1) onDraw, canvasModifier);
            composerImpl.end(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new TripPanelUpdate(avgSpeedKmh, tripKm, panelModifier, changed, defaults, 1);
        }
    }

    /**
     * Portrait trip layout: title at 18 % of the height, the AVG and TRIP readouts at 22 % with
     * both baselines centred at 55 %, and a green footer at 14 % 10 units above the bottom.
     */
    private static final Unit LcdTripPanelPortrait$lambda$0$0$0(float avgSpeedKmh, float tripKm, DrawScope drawScope) {
        drawPanelBorder(drawScope);
        long orange = IrocOrange;
        float titleSize = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.18F;
        Paint.Align align = Paint.Align.CENTER;
        Paint titlePaint = lcdPaint_Iv8Zu3U(orange, titleSize, true, align);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("TRIP COMPUTER", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                titlePaint.getTextSize() + 6.0F, titlePaint);
        Paint valuePaint = lcdPaint_Iv8Zu3U(orange,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.22F, true, Paint.Align.LEFT);
        valuePaint.setShadowLayer(8.0F, 0.0F, 0.0F, GraphicsDefaults.toArgb(IrocLcdGlow));
        float valueCenterY = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.55F;
        // AVG is left-aligned at 6 % of the width and TRIP right-aligned at 94 %, so the two grow
        // toward each other from opposite edges.
        TextHelpers.nativeCanvas(drawScope)
                .drawText(TextHelpers.withPrefix((int) avgSpeedKmh, "AVG "),
                Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.06F,
                TextLayoutMath.centeredBaseline(valuePaint.descent(), 2.0F, valueCenterY, valuePaint), valuePaint);
        // The paint is re-aligned only after AVG is drawn; moving this line above the AVG call
        // would right-align both readouts.
        valuePaint.setTextAlign(Paint.Align.RIGHT);
        // Same one-decimal, default-locale formatting as the landscape trip text, without the
        // unit.
        CanvasAdapter.nativeCanvas(drawScope.getDrawContext().getCanvas())
                .drawText(String.format("TRIP %.1f", Arrays.copyOf(new Object[]{Float.valueOf(tripKm)}, 1)),
                Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) * 0.94F,
                TextLayoutMath.centeredBaseline(valuePaint.descent(), 2.0F, valueCenterY, valuePaint), valuePaint);
        Paint footerPaint = lcdPaint_Iv8Zu3U(IrocGreen,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) * 0.14F, true, align);
        TextHelpers.nativeCanvas(drawScope)
                .drawText("UNLEADED FUEL ONLY", Float.intBitsToFloat((int) (drawScope.getSize() >> 32)) / 2.0F,
                Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)) - 10.0F, footerPaint);
        return Unit.INSTANCE;
    }

    private static final Unit LcdTripPanelPortrait$lambda$1(float avgSpeedKmh, float tripKm, ModifierChain modifier,
            int changed, int defaults, Composer composer, int forceRecompose) {
        LcdTripPanelPortrait(avgSpeedKmh, tripKm, modifier, composer, ChangedFlags.update(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Public forwarder to the landscape speed draw body, in the same argument order.
     */
    public static Unit drawSpeedPanel(float speedKmh, long speedColor, Integer speedLimit, DrawScope drawScope) {
        return LcdSpeedPanel_cf5BqRc$lambda$0$0$0(speedKmh, speedColor, speedLimit, drawScope);
    }

    /**
     * Public forwarder to the portrait trip restart body.
     */
    public static Unit restartTripPanelPortrait(float avgSpeedKmh, float tripKm, ModifierChain modifier, int changed,
            int defaults, Composer composer, int forceRecompose) {
        return LcdTripPanelPortrait$lambda$1(avgSpeedKmh, tripKm, modifier, changed, defaults, composer, forceRecompose);
    }

    /**
     * Public forwarder to the portrait speed restart body.
     */
    public static Unit restartSpeedPanelPortrait(float speedKmh, Integer speedLimit, long speedColor,
            ModifierChain modifier, int changed, int defaults, Composer composer, int forceRecompose) {
        return LcdSpeedPanelPortrait_cf5BqRc$lambda$1(speedKmh, speedLimit, speedColor, modifier, changed, defaults,
                composer, forceRecompose);
    }

    // Maps speed onto 1000..6000 rpm inside the highest gear whose range has started; 800 rpm idle below 1 km/h
    private static final float computeRpmIroc(float speedKmh, List<IrocGear> gears) {
        // Below 1 km/h the 800 rpm idle value returns before the gear list is touched.
        if (speedKmh < 1.0F) {
            return 800.0F;
        }
        // Walks the list from its end and stops at the first gear whose minimum is at or below the
        // speed; since both tables rise by minimum, this is the highest gear already entered.
        ListIterator<IrocGear> iterator = gears.listIterator(gears.size());
        Object candidate;
        do {
            if (!iterator.hasPrevious()) {
                candidate = null;
                break;
            }
            candidate = iterator.previous();
        } while (!(speedKmh >= ((IrocGear) candidate).getMinKmh()));
        IrocGear gear = (IrocGear) candidate;
        // Falls back to the last gear when no minimum matches; with the gauge's tables gear 1
        // starts at 0, so any speed from 1 km/h up finds a match.
        if (gear == null) {
            gear = (IrocGear) ListUtils.last(gears);
        }
        // The position inside the gear's range is clamped to 0..1 and mapped onto 1000..6000.
        // Example: 100 km/h in the second table selects gear 4 (90–155), (100 − 90)/65 ≈ 0.154, so
        // about 1769 rpm; 320 km/h in the DE table reaches the top of gear 6 and gives 6000.
        return MathUtils.clamp((speedKmh - gear.getMinKmh()) / (gear.getMaxKmh() - gear.getMinKmh()), 0.0F, 1.0F)
                * 5000.0F + 1000.0F;
    }

    /**
     * Public forwarder to the constraints-box content, called from the remembered lambda in the
     * gauge.
     */
    public static Unit gaugeContent(boolean landscapeEnabled, Integer speedLimit, long speedColor, float tripKm,
            boolean upshift, AnimatedFloatState speedState, AnimatedFloatState avgState, AnimatedFloatState rpmState,
            BoxWithConstraintsScope boxScope, Composer composer, int changed) {
        return CamaroIrocGauge_lVb_Clg$lambda$3(landscapeEnabled, speedLimit, speedColor, tripKm, upshift, speedState,
                avgState, rpmState, boxScope, composer, changed);
    }

    /**
     * Strokes a 1.5-unit outline over the whole canvas; 0L is the packed offset (0, 0) because the
     * raw bits of 0.0F are all zero.
     */
    private static final void drawPanelBorder(DrawScope drawScope) {
        DrawScope.drawRect(drawScope, IrocPanelBorder, 0L, drawScope.getSize(), 0.0F,
                new StrokeStyle(1.5F, 0.0F, 0, 0, null, 30), 106);
    }

    /**
     * Public forwarder to the landscape speed restart body.
     */
    public static Unit restartSpeedPanel(float speedKmh, Integer speedLimit, long speedColor, ModifierChain modifier,
            int changed, int defaults, Composer composer, int forceRecompose) {
        return LcdSpeedPanel_cf5BqRc$lambda$1(speedKmh, speedLimit, speedColor, modifier, changed, defaults, composer,
                forceRecompose);
    }

    /**
     * Public forwarder to the gauge restart body.
     */
    public static Unit restartCamaroIrocGauge(float speedKmh, Integer speedLimit, long speedColor, float avgSpeedKmh,
            float tripKm, String regionCode, boolean landscapeEnabled, ModifierChain modifier, int changed,
            int defaults, Composer composer, int forceRecompose) {
        return CamaroIrocGauge_lVb_Clg$lambda$4(speedKmh, speedLimit, speedColor, avgSpeedKmh, tripKm, regionCode,
                landscapeEnabled, modifier, changed, defaults, composer, forceRecompose);
    }

    /**
     * Public forwarder to the portrait tach restart body.
     */
    public static Unit restartTachPanelPortrait(float rpm, boolean upshift, ModifierChain modifier, int changed,
            int defaults, Composer composer, int forceRecompose) {
        return LcdTachPanelPortrait$lambda$1(rpm, upshift, modifier, changed, defaults, composer, forceRecompose);
    }

    /**
     * Public forwarder to the landscape trip restart body.
     */
    public static Unit restartTripPanel(float avgSpeedKmh, float tripKm, ModifierChain modifier, int changed,
            int defaults, Composer composer, int forceRecompose) {
        return LcdTripPanel$lambda$1(avgSpeedKmh, tripKm, modifier, changed, defaults, composer, forceRecompose);
    }

    /**
     * Public forwarder to the portrait trip draw body, average first and trip second.
     */
    public static Unit drawTripPanelPortrait(float avgSpeedKmh, float tripKm, DrawScope drawScope) {
        return LcdTripPanelPortrait$lambda$0$0$0(avgSpeedKmh, tripKm, drawScope);
    }

    /**
     * Public forwarder to the landscape tach restart body.
     */
    public static Unit restartTachPanel(float rpm, boolean upshift, ModifierChain modifier, int changed, int defaults,
            Composer composer, int forceRecompose) {
        return LcdTachPanel$lambda$1(rpm, upshift, modifier, changed, defaults, composer, forceRecompose);
    }

    /**
     * Public forwarder to the landscape trip draw body, trip first and average second, matching
     * the private body.
     */
    public static Unit drawTripPanel(float tripKm, float avgSpeedKmh, DrawScope drawScope) {
        return LcdTripPanel$lambda$0$0$0(tripKm, avgSpeedKmh, drawScope);
    }

    /**
     * Public forwarder to the portrait tach draw body.
     */
    public static Unit drawTachPanelPortrait(boolean upshift, float rpm, DrawScope drawScope) {
        return LcdTachPanelPortrait$lambda$0$0$0(upshift, rpm, drawScope);
    }

    /**
     * Builds a new anti-aliased monospace Paint on every call, bold when requested, with text size
     * floored at 8: a 60-unit panel asking for 7 % gets 4.2, which is raised to 8. Callers then
     * change alignment or add a shadow on the returned paint.
     */
    private static final Paint lcdPaint_Iv8Zu3U(long color, float textSize, boolean bold, Paint.Align align) {
        Paint paint = new Paint();
        paint.setColor(GraphicsDefaults.toArgb(color));
        paint.setTextSize(Math.max(textSize, 8.0F));
        paint.setTextAlign(align);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, bold ? 1 : 0));
        return paint;
    }

    /**
     * Public forwarder that takes speed before colour and swaps them into the colour-first order
     * the private portrait draw body expects.
     */
    public static Unit drawSpeedPanelPortrait(float speedKmh, long speedColor, Integer speedLimit, DrawScope drawScope) {
        return LcdSpeedPanelPortrait_cf5BqRc$lambda$0$0$0(speedColor, speedKmh, speedLimit, drawScope);
    }

    /**
     * Public forwarder to the landscape tach draw body.
     */
    public static Unit drawTachPanel(boolean upshift, float rpm, DrawScope drawScope) {
        return LcdTachPanel$lambda$0$0$0(upshift, rpm, drawScope);
    }
}
