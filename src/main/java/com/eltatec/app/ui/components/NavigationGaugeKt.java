/*
 * Draws a round navigation gauge with a text overlay. The ring's upper half fills with the current
 * speed and its lower half with the share of the route already covered. In the centre it shows the
 * speed, the next maneuver with its distance and road name, and the percent covered with the
 * destination. NavigationGauge_IkByU14 works out which arguments changed and fills in defaults. It
 * sets the gauge maximum from the country code, animates speed and progress, and collects the
 * turn-by-turn and route-snapshot flows as state. All of this goes into a content lambda run
 * inside a constraints box. The remembered canvas block draws the arcs through drawGaugeArcs.
 * maneuverIcon picks a vector arrow and builds four of them once, then caches them in static
 * fields.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.RouteSnapshot;
import com.eltatec.app.data.TurnByTurnEngine;
import com.eltatec.app.ui.screens.GpsScreenKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import unnamed.AlignmentConstants;
import unnamed.AnimationSpecs;
import unnamed.AnimationUtils;
import unnamed.Arrangements;
import unnamed.ArrowIcons;
import unnamed.BoxAlignment;
import unnamed.BoxLayout;
import unnamed.CanvasComposable;
import unnamed.CollectedState;
import unnamed.CollectionUtils;
import unnamed.ColorAlphaUtils;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableLambdaFactory;
import unnamed.ComposeNodeConstructor;
import unnamed.ComposeNodeFields;
import unnamed.ComposeStateFactory;
import unnamed.Composer;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerImpl;
import unnamed.ComposerSetter;
import unnamed.ComposerSetters;
import unnamed.ConstraintsScope;
import unnamed.ConstraintsScopeImpl;
import unnamed.ContentLambda;
import unnamed.DefaultIcons;
import unnamed.DrawScopeLike;
import unnamed.EasingCurve;
import unnamed.FloatAnimations;
import unnamed.FontFamilies;
import unnamed.FontFamilyValue;
import unnamed.HorizontalAlignment;
import unnamed.Icon;
import unnamed.IconCache;
import unnamed.IconDefaults;
import unnamed.ImagePainter;
import unnamed.ImageVectorBuilder;
import unnamed.LocalMap;
import unnamed.MathUtils;
import unnamed.MeasurePolicy;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.ModifierMaterializer;
import unnamed.NodeAction;
import unnamed.PaddingHelper;
import unnamed.PaddingHelperKt;
import unnamed.PainterResources;
import unnamed.PathBuilder;
import unnamed.RoundaboutRightCache;
import unnamed.ScopeUpdateScope;
import unnamed.SizeModifiers;
import unnamed.SolidBrush;
import unnamed.State;
import unnamed.StringFormatter;
import unnamed.StrokeStyle;
import unnamed.TextComposable;
import unnamed.TextUnitHelper;
import unnamed.TextWeight;
import unnamed.TintFilter;
import unnamed.UpdateChangedFlags;
import unnamed.VectorIcon;
import unnamed.VerticalArrangement;

public final class NavigationGaugeKt {

    /**
     * Entry point for the gauge. In `changed`, a three-bit slot per argument (speed from bit 1,
     * then every 3 bits) says whether the caller already knows if that argument changed. In
     * `changedFlags`, bits 16, 32, 64, 128 and 256 mark maxSpeed, displaySpeed, countryCode,
     * useKnots and modifier as omitted, so they take their default values. Bit 0 of `changed`
     * forces the body to run.
     */
    public static final void NavigationGauge_IkByU14(float speed, Integer speedLimit, long speedColor,
            Float totalDistance, float maxSpeed, float displaySpeed, String countryCode,
            boolean useKnots, ModifierChain modifier, Composer composer, int changed, int changedFlags) {
        // `dirty` collects the per-argument change state. A slot the caller left at 0 is settled
        // by asking the composer: the low value (e.g. 2 or 16) means same, the high value (4 or
        // 32) means changed.
        int dirty = changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1593509842);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedFloat(speed) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changedObject(speedLimit) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedLong(speedColor) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedObject(totalDistance) ? 2048 : 1024;
        }
        // An omitted argument gets both bits of its slot set (24576 is 3 shifted to bit 13). It is
        // never compared, and the default is assigned below.
        if ((changedFlags & 16) != 0) {
            dirty |= 24576;
        } else if ((changed & 24576) == 0) {
            dirty |= composerImpl.changedFloat(maxSpeed) ? 16384 : 8192;
        }
        if ((changedFlags & 32) != 0) {
            dirty |= 196608;
        } else if ((changed & 196608) == 0) {
            dirty |= composerImpl.changedFloat(displaySpeed) ? 131072 : 65536;
        }
        if ((changedFlags & 64) != 0) {
            dirty |= 1572864;
        } else if ((changed & 1572864) == 0) {
            dirty |= composerImpl.changedObject(countryCode) ? 1048576 : 524288;
        }
        if ((changedFlags & 128) != 0) {
            dirty |= 12582912;
        } else if ((changed & 12582912) == 0) {
            dirty |= composerImpl.changedBoolean(useKnots) ? 8388608 : 4194304;
        }
        if ((changedFlags & 256) != 0) {
            dirty |= 100663296;
        } else if ((changed & 100663296) == 0) {
            dirty |= composerImpl.changedObject(modifier) ? 67108864 : 33554432;
        }

        ModifierChain localModifier;
        // The body runs unless bit 0 is clear and every slot's low bit is set, i.e. each argument
        // is unchanged or defaulted. The mask 38347923 picks bit 0 plus each slot's low bit, and
        // 38347922 is that pattern without bit 0. A slot reading 4 (changed) clears its low bit
        // and forces execution.
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 38347923) != 38347922)) {
            // Defaults apply only for arguments flagged in changedFlags: maxSpeed 0, displaySpeed
            // 0, countryCode null, useKnots true and the empty modifier companion.
            if ((changedFlags & 16) != 0) {
                maxSpeed = 0.0f;
            }
            if ((changedFlags & 32) != 0) {
                displaySpeed = 0.0f;
            }
            if ((changedFlags & 64) != 0) {
                countryCode = null;
            }
            if ((changedFlags & 128) != 0) {
                useKnots = true;
            }
            localModifier = (changedFlags & 256) != 0 ? ModifierCompanion.INSTANCE : modifier;

            // 1. Vitesse max de la jauge selon le code pays
            boolean isGermany = (countryCode != null ? countryCode.toUpperCase(Locale.ROOT) : "").equals("DE");
            // The country code is upper-cased with Locale.ROOT, so "de" also selects the 320
            // scale. A null code becomes "" and falls to 240.
            float maxSpeedGauge = isGermany ? 320f : 240f;

            // 2. Animated values
            float clampedSpeed = MathUtils.coerceIn(speed, 0f, maxSpeedGauge);
            // The clamped speed feeds the animation, so the arc never sweeps past the scale.
            // Example: 260 on the 240 scale animates to 240, while a negative reading animates to
            // 0.
            EasingCurve easing = AnimationSpecs.defaultEasing;
            // The animation runs a 320 ms tween toward each new clamped speed. The returned State
            // is read later by the draw block, not here.
            State speedRA = FloatAnimations.animateFloat(clampedSpeed, AnimationUtils.tween(320, 2, easing), "navgauge-speed", composerImpl, 3072, 20);

            // 3. Navigation state
            CollectedState tbtStateRA = ComposeStateFactory.collectAsState(TurnByTurnEngine.INSTANCE.getActiveStep(), composerImpl, 0);
            // Both flows are collected as state. Reading tbtStateRA or snapshotRA during
            // composition ties this gauge to their updates.
            CollectedState snapshotRA = ComposeStateFactory.collectAsState(RouteSnapshot.INSTANCE.getFlow(), composerImpl, 0);

            // 4. Progress arc: % route parcouru
            Float progress = null;
            // A total of 0.1 or less gives no progress at all, which also keeps the division below
            // away from zero. remainingKm is subtracted directly, so both values must use the same
            // unit. Example: total 120, remaining 45 → traveled 75 → progress 0.625. If remaining
            // exceeds total, traveled is clamped to 0.
            if (totalDistance != null && totalDistance.floatValue() > 0.1f) {
                float total = totalDistance.floatValue();
                Integer remaining = snapshot(snapshotRA).getRemainingKm();
                if (remaining != null) {
                    float traveled = total - remaining.intValue();
                    progress = MathUtils.coerceIn((traveled < 0.0f ? 0.0f : traveled) / total, 0.0f, 1.0f);
                }
            }
            // A null progress animates the arc toward 0. The raw `progress` (possibly null) is
            // still passed on, so the text can show a placeholder instead of "0 %".
            State progressRA = FloatAnimations.animateFloat(progress != null ? progress.floatValue() : 0.0f, AnimationUtils.tween(600, 2, easing), "navgauge-progress", composerImpl, 3072, 20);

            // --- Colors ---
            long trackColor = AnimationUtils.color(4280235088L);
            // These packed colour values are captured by the content lambda and the draw block.
            // The track and progress colours are fixed here, while speedColor comes from the
            // caller.
            long progressColor = AnimationUtils.color(4283417591L);
            long textPrimary = AnimationUtils.color(4293128957L);
            long textSecondary = AnimationUtils.color(4287669422L);

            // --- Dessin principal ---
            PaddingHelper.boxWithConstraints(localModifier, null,
                    ComposableLambdaFactory.composableLambda(1439184060, new ContentLambda(maxSpeed, displaySpeed, useKnots, speedLimit, speedRA, maxSpeedGauge, speedColor, progressRA, trackColor, progressColor, speed, textSecondary, tbtStateRA, textPrimary, snapshotRA, progress), composerImpl),
                    composerImpl, 0xc00 | (dirty >> 24 & 0xe), 6);
        } else {
            // Nothing relevant changed: the composer keeps the earlier output. The passed modifier
            // is kept so the restart lambda below still has one to hand on.
            composerImpl.skipToGroupEnd();
            localModifier = modifier;
        }

        // A non-null scope means this group can be recomposed on its own. Its updateBlock calls
        // the gauge again with the same arguments and original flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // Copies are needed because maxSpeed, displaySpeed, countryCode, useKnots and
            // localModifier may be reassigned above. Java lambdas can only capture effectively
            // final locals.
            float localMaxSpeed2 = maxSpeed;
            float localDisplaySpeed2 = displaySpeed;
            String localCountryCode2 = countryCode;
            boolean localUseKnots2 = useKnots;
            ModifierChain localModifier2 = localModifier;
            scope.updateBlock = (nextComposer, updateFlags) -> restartNavigationGauge(speed, speedLimit, speedColor, totalDistance, localMaxSpeed2, localDisplaySpeed2, localCountryCode2, localUseKnots2, localModifier2, changed, changedFlags, (Composer) nextComposer, (Integer) updateFlags);
        }
    }

    /**
     * Unboxes the animated speed. It is read inside the draw pass, so animation frames redraw the
     * arcs.
     */
    private static final float speedValue(State speedRA) {
        return ((Number) speedRA.getValue()).floatValue();
    }

    /**
     * Returns null when there is no active step; navigationGaugeContent switches to its fallback
     * text on that.
     */
    private static final TurnByTurnEngine.TurnByTurnState getTurnState(State tbtStateRA) {
        return (TurnByTurnEngine.TurnByTurnState) tbtStateRA.getValue();
    }

    /**
     * Current route snapshot, used for remaining distance and destination label.
     */
    private static final RouteSnapshot.Snapshot snapshot(State snapshotRA) {
        return (RouteSnapshot.Snapshot) snapshotRA.getValue();
    }

    /**
     * Unboxes the animated progress fraction for the lower arc.
     */
    private static final float progressValue(State progressRA) {
        return ((Number) progressRA.getValue()).floatValue();
    }

    /**
     * Builds the overlay inside the constraints scope. `side`, the smaller of max width and max
     * height, scales every padding and font size, so the layout grows with the gauge. Node order:
     * an outer box holds the canvas, then a padded column with a speed box (its own column with
     * value and unit), a maneuver column, and a bottom-aligned progress box with percent and
     * destination. Only constraints are change-tracked here; every other argument arrives through
     * the lambda's captures.
     */
    private static final Unit navigationGaugeContent(float maxSpeed, float displaySpeed, boolean useKnots, Integer speedLimit, State speedRA,
            float maxSpeedGauge, long speedColor, State progressRA, long trackColor, long progressColor,
            float speed, long textSecondary, State tbtStateRA, long textPrimary, State snapshotRA,
            Float progress, ConstraintsScope constraints, Composer composer, int changed) {
        // Slot for `constraints`: 4 if it changed since the last composition, 2 if not.
        if ((changed & 6) == 0) {
            changed |= ((ComposerImpl) composer).changedObject(constraints) ? 4 : 2;
        }
        // Skipping is possible only when bit 0 is clear and the constraints slot reads 2 (18 = 16
        // + 2 under mask 19).
        boolean shouldRun = (changed & 19) != 18;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(changed & 1, shouldRun)) {
            ConstraintsScopeImpl constraintsImpl = (ConstraintsScopeImpl) constraints;
            // Example: constraints of 300 × 400 give side 300, and all proportions below are
            // traced with that value.
            float side = Math.min(constraintsImpl.getMaxWidth(), constraintsImpl.getMaxHeight());
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;

            // Outer box holding the gauge canvas and the text overlay
            ModifierChain boxModifier = SizeModifiers.fillMaxSize(modifierCompanion, 1.0F);
            BoxAlignment topStart = AlignmentConstants.topStart;
            MeasurePolicy boxPolicy = BoxLayout.boxMeasurePolicy(topStart, false);
            // Each layout node records the key hash, composition locals and materialized modifier
            // before startReusableNode. A node is created only on first insertion (`inserting`);
            // later passes reuse the existing one and only re-apply the setters.
            int boxKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap boxLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain boxMaterialized = ModifierMaterializer.materializeModifier(composerImpl, boxModifier);
            ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
            // The setters run in a fixed order: measure policy, locals, key hash, attach action,
            // modifier. The same order repeats for every node below.
            ComposerSetters.set(composerImpl, setMeasurePolicy, boxPolicy);
            ComposerSetter setLocalMap = ComposeNodeFields.setCompositionLocalMap;
            ComposerSetters.set(composerImpl, setLocalMap, boxLocalMap);
            Integer boxKeyHashValue = boxKeyHash;
            ComposerSetter setKeyHash = ComposeNodeFields.setCompositeKeyHash;
            ComposerSetters.set(composerImpl, setKeyHash, boxKeyHashValue);
            NodeAction onAttach = ComposeNodeFields.onAttach;
            ComposerSetters.run(composerImpl, onAttach);
            ComposerSetter setModifier = ComposeNodeFields.setModifier;
            ComposerSetters.set(composerImpl, setModifier, boxMaterialized);
            AlignmentConstants boxScope = AlignmentConstants.boxScope;

            // Gauge arcs
            ModifierChain canvasModifier = SizeModifiers.fillMaxSize(modifierCompanion, 1.0F);
            // `|` rather than `||`, so every changedObject/changedFloat/changedLong call runs.
            // Each call records its value for the next comparison.
            boolean invalid = composerImpl.changedObject(speedRA) | composerImpl.changedFloat(maxSpeedGauge) | composerImpl.changedLong(speedColor) | composerImpl.changedObject(progressRA);
            Object drawBlock = composerImpl.rememberedValue();
            // EMPTY means no block has been remembered yet (first composition). Otherwise the old
            // lambda is reused while its keys are unchanged.
            if (invalid || drawBlock == ComposerEmptyKey.EMPTY) {
                drawBlock = (Function1) drawScope -> onDrawGauge(trackColor, maxSpeedGauge, speedColor, progressColor, speedRA, progressRA, (DrawScopeLike) drawScope);
                composerImpl.updateRememberedValue(drawBlock);
            }
            // The canvas takes the remembered block, so a new lambda is allocated only when one of
            // the four keys changes.
            CanvasComposable.canvas(6, composerImpl, (Function1) drawBlock, canvasModifier);

            // Text column
            float horizontalPadding = side * 0.18F;
            // Text is kept 18% of side away from each edge so it stays inside the ring. For side
            // 300 that is 54 on the left and 54 on the right.
            ModifierChain columnModifier = PaddingHelper.padding(SizeModifiers.fillMaxSize(modifierCompanion, 1.0F), horizontalPadding, 0.0F, horizontalPadding, 0.0F, 10);
            HorizontalAlignment centerHorizontally = AlignmentConstants.centerHorizontally;
            VerticalArrangement top = Arrangements.top;
            ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, composerImpl, 48);
            int columnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap columnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain columnMaterialized = ModifierMaterializer.materializeModifier(composerImpl, columnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, columnPolicy);
            ComposerSetters.set(composerImpl, setLocalMap, columnLocalMap);
            PaddingHelperKt.updateKeyHash(columnKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
            ComposerSetters.set(composerImpl, setModifier, columnMaterialized);

            // Speed block
            ModifierChain speedBoxBase = SizeModifiers.fillMaxSize(modifierCompanion, 1.0F);
            // 10% of side (30 for side 300) serves as top padding of the speed box and bottom
            // padding of the progress box.
            float verticalPadding = side * 0.1F;
            ModifierChain speedBoxModifier = PaddingHelper.padding(speedBoxBase, 0.0F, verticalPadding, 0.0F, 0.0F, 13);
            BoxAlignment center = AlignmentConstants.center;
            MeasurePolicy speedBoxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int speedBoxKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap speedBoxLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain speedBoxMaterialized = ModifierMaterializer.materializeModifier(composerImpl, speedBoxModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, speedBoxPolicy);
            ComposerSetters.set(composerImpl, setLocalMap, speedBoxLocalMap);
            PaddingHelperKt.updateKeyHash(speedBoxKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
            ComposerSetters.set(composerImpl, setModifier, speedBoxMaterialized);
            ModifierChain speedColumnModifier = SizeModifiers.fillMaxSize(modifierCompanion, 1.0F);
            ColumnMeasurePolicy speedColumnPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, composerImpl, 48);
            int speedColumnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap speedColumnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain speedColumnMaterialized = ModifierMaterializer.materializeModifier(composerImpl, speedColumnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, speedColumnPolicy);
            ComposerSetters.set(composerImpl, setLocalMap, speedColumnLocalMap);
            PaddingHelperKt.updateKeyHash(speedColumnKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
            ComposerSetters.set(composerImpl, setModifier, speedColumnMaterialized);
            // The number shows the raw speed truncated toward zero, not the animated or clamped
            // value. 87.9 reads "87", and 260 still reads "260" on the 240 scale.
            String speedText = String.valueOf((int) speed);
            // Font size is 14% of side, capped at 80: side 300 gives 42, side 700 gives 80. The
            // maneuver icon reuses this size.
            float speedFontSize = 0.14F * side;
            long speedTextSize = TextUnitHelper.textUnitOf(!(speedFontSize > 80.0F) ? speedFontSize : 80.0F, 4294967296L);
            TextWeight bold = TextWeight.bold;
            FontFamilyValue displayFamily = FontFamilies.displayFamily;
            TextComposable.text(speedText, null, speedColor, speedTextSize, null, bold, displayFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 261930);
            TextComposable.text("km/h", null, textSecondary, TextUnitHelper.sp(11), null, null, displayFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24966, 0,
                    261994);
            // Every startReusableNode needs a matching close, given either by end(true) or by
            // endContainers. Adding or removing a node means moving these closes too.
            StringFormatter.endContainers(composerImpl, true, true, true);

            // Maneuver block
            TurnByTurnEngine.TurnByTurnState state = getTurnState(tbtStateRA);
            // The maneuver column is narrowed by 22% of side on each horizontal edge (66 for side
            // 300).
            ModifierChain maneuverModifier = PaddingHelper.paddingSymmetric(modifierCompanion, 0.22F * side, 0.0F, 2);
            ColumnMeasurePolicy maneuverPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, composerImpl, 48);
            int maneuverKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap maneuverLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain maneuverMaterialized = ModifierMaterializer.materializeModifier(composerImpl, maneuverModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, maneuverPolicy);
            ComposerSetters.set(composerImpl, setLocalMap, maneuverLocalMap);
            PaddingHelperKt.updateKeyHash(maneuverKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
            ComposerSetters.set(composerImpl, setModifier, maneuverMaterialized);
            // An em dash marks missing data and becomes the percent text when progress is null.
            String placeholder = "\u2014";
            // Set only from a non-blank snapshot destination label in the progress block.
            String destination = null;
            if (state != null) {
                // Each branch opens a replace group with its own key and closes it with
                // end(false). This lets the composer tell the branches apart when the step appears
                // or disappears.
                composerImpl.startReplaceGroup(-771036629);
                // A result of 0 means no drawable resource for this maneuver, which selects the
                // vector-icon path below.
                int maneuverDrawable = GpsScreenKt.maneuverDrawable(state.getManeuverType(),
                        state.getManeuverModifier());
                // Exact list membership here, unlike maneuverIcon, which matches "roundabout" or
                // "rotary" as substrings.
                boolean isRoundabout = CollectionUtils.listOf(new String[]{"roundabout", "rotary", "exit-roundabout", "roundabout-turn"})
                        .contains(state.getManeuverType());
                // The icon size is the smaller of 56 and the speed font size: side 300 → 42, side
                // 600 (font 80 capped) → 56.
                float iconSize = 56.0F;
                if (!(speedFontSize > 56.0F)) {
                    iconSize = speedFontSize;
                }
                if (maneuverDrawable != 0) {
                    composerImpl.startReplaceGroup(-770085859);
                    ModifierChain iconBoxModifier = SizeModifiers.size(modifierCompanion, iconSize);
                    MeasurePolicy iconBoxPolicy = BoxLayout.boxMeasurePolicy(center, false);
                    int iconBoxKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
                    LocalMap iconBoxLocalMap = composerImpl.getCurrentCompositionLocalMap();
                    ModifierChain iconBoxMaterialized = ModifierMaterializer.materializeModifier(composerImpl, iconBoxModifier);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerSetters.set(composerImpl, setMeasurePolicy, iconBoxPolicy);
                    ComposerSetters.set(composerImpl, setLocalMap, iconBoxLocalMap);
                    PaddingHelperKt.updateKeyHash(iconBoxKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
                    ComposerSetters.set(composerImpl, setModifier, iconBoxMaterialized);
                    ImagePainter painter = PainterResources.painterResource(composerImpl, maneuverDrawable);
                    String maneuverType = state.getManeuverType();
                    TintFilter tint = new TintFilter(5, progressColor);
                    MathUtils.image(painter, maneuverType, SizeModifiers.fillMaxSize(modifierCompanion, 1.0F), null, null, 0.0F, tint, composerImpl, 1573256, 56);
                    // The exit badge appears only for listed roundabout types with an exit number
                    // above 0. It is aligned top-start inside the icon box. Otherwise an empty
                    // group with another key keeps the group structure stable.
                    if (isRoundabout && state.getExitNumber() > 0) {
                        composerImpl.startReplaceGroup(1780978290);
                        String exitText = String.valueOf(state.getExitNumber());
                        float exitFontSize = 0.05F * side;
                        // The badge font is 5% of side, capped at 18: side 300 → 15.
                        long exitTextSize = TextUnitHelper.textUnitOf(exitFontSize > 18.0F ? 18.0F : exitFontSize, 4294967296L);
                        TextWeight semiBold = TextWeight.semiBold;
                        TextComposable.text(exitText, boxScope.align(modifierCompanion, topStart), progressColor, exitTextSize, null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl,
                                1573248, 0, 262056);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(1781472213);
                        composerImpl.end(false);
                    }
                    // end(true) closes the icon box node; the next end(false) closes the
                    // -770085859 replace group.
                    composerImpl.end(true);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceGroup(-768867032);
                    Icon.icon(maneuverIcon(state.getManeuverType(), state.getManeuverModifier()), state.getManeuverType(),
                            null, progressColor, composerImpl, 3072, 4);
                    composerImpl.end(false);
                }
                // Under 100 m the distance is truncated to tens (87 → "80 m", 5 → "0 m"). From 100
                // to 999 it is exact ("450 m"). From 1000 it shows kilometres with one decimal;
                // Locale.US keeps a dot separator (1234 → "1.2 km").
                int distanceM = state.getDistanceM();
                TextComposable.text(distanceM < 100 ? StringFormatter.concat(distanceM / 10 * 10, " m")
                        : distanceM < 1000 ? StringFormatter.concat(distanceM, " m")
                        : String.format(Locale.US, "%.1f km",
                        Arrays.copyOf(new Object[]{Float.valueOf(distanceM / 1000.0F)}, 1)), null, textPrimary, TextUnitHelper.sp(18), null,
                        TextWeight.semiBold, displayFamily, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1597824, 0, 261930);
                String roadName = state.getRoadName();
                // A blank road name is treated like none, so the empty replace group is used
                // instead of an empty text line.
                if (StringsKt.isBlank(roadName)) {
                    roadName = null;
                }
                if (roadName == null) {
                    composerImpl.startReplaceGroup(-767607379);
                    composerImpl.end(false);
                } else {
                    composerImpl.startReplaceGroup(-767607378);
                    TextComposable.text(roadName, null, textSecondary, TextUnitHelper.sp(11), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, composerImpl,
                            24960, 24576, 245738);
                    composerImpl.end(false);
                }
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(-767319326);
                // Without an active step, "tout droit" is shown when a destination label exists,
                // otherwise the em dash.
                String destLabel = snapshot(snapshotRA).getDestLabel();
                TextComposable.text(destLabel != null && !StringsKt.isBlank(destLabel) ? "tout droit" : "\u2014", null, textSecondary, TextUnitHelper.sp(14), null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 262122);
                composerImpl.end(false);
            }
            // Closes the maneuver column node opened above.
            composerImpl.end(true);

            // Progress block
            ModifierChain progressBoxModifier = PaddingHelper.padding(SizeModifiers.fillMaxSize(modifierCompanion, 1.0F), 0.0F, 0.0F, 0.0F, verticalPadding, 7);
            // The progress box fills the space, keeps `verticalPadding` at the bottom, and pins
            // its column to bottom-centre.
            MeasurePolicy progressBoxPolicy = BoxLayout.boxMeasurePolicy(center, false);
            int progressBoxKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap progressBoxLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain progressBoxMaterialized = ModifierMaterializer.materializeModifier(composerImpl, progressBoxModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, progressBoxPolicy);
            ComposerSetters.set(composerImpl, setLocalMap, progressBoxLocalMap);
            PaddingHelperKt.updateKeyHash(progressBoxKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
            ComposerSetters.set(composerImpl, setModifier, progressBoxMaterialized);
            ModifierChain progressColumnModifier = boxScope.align(modifierCompanion, AlignmentConstants.bottomCenter);
            ColumnMeasurePolicy progressColumnPolicy = ColumnLayout.columnMeasurePolicy(top, centerHorizontally, composerImpl, 48);
            int progressColumnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            LocalMap progressColumnLocalMap = composerImpl.getCurrentCompositionLocalMap();
            ModifierChain progressColumnMaterialized = ModifierMaterializer.materializeModifier(composerImpl, progressColumnModifier);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.set(composerImpl, setMeasurePolicy, progressColumnPolicy);
            ComposerSetters.set(composerImpl, setLocalMap, progressColumnLocalMap);
            PaddingHelperKt.updateKeyHash(progressColumnKeyHash, composerImpl, setKeyHash, composerImpl, onAttach);
            ComposerSetters.set(composerImpl, setModifier, progressColumnMaterialized);
            Integer percent;
            // The percentage comes from raw progress, truncated: 0.625 → 62.5 → 62. While progress
            // is null, the dash shows in the secondary colour instead of the progress colour.
            if (progress != null) {
                percent = (int) (progress.floatValue() * 100.0F);
            } else {
                percent = null;
            }
            String percentText = percent != null ? percent + " %" : placeholder;
            long percentColor = percent != null ? progressColor : textSecondary;
            // The percent font is 8% of side, capped at 34: side 300 → 24.
            float percentFontSize = 0.08F * side;
            TextComposable.text(percentText, null, percentColor, TextUnitHelper.textUnitOf(percentFontSize > 34.0F ? 34.0F : percentFontSize, 4294967296L), null, TextWeight.semiBold, displayFamily, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composerImpl, 1572864, 0, 261930);
            String destLabel = snapshot(snapshotRA).getDestLabel();
            // Only a non-null, non-blank label becomes `destination`; otherwise the empty-group
            // branch renders nothing.
            if (destLabel != null && !StringsKt.isBlank(destLabel)) {
                destination = destLabel;
            }
            if (destination == null) {
                composerImpl.startReplaceGroup(1601007494);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1601007495);
                TextComposable.text(destination, null, textSecondary, TextUnitHelper.sp(11), null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, composerImpl, 24960,
                        24576, 245738);
                composerImpl.end(false);
            }
            // Closes the progress column and the remaining open containers, balancing the node
            // starts above.
            StringFormatter.endContainers(composerImpl, true, true, true);
        } else {
            // Constraints unchanged and no forced run: the earlier overlay is kept as is.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Paints the gauge on a square centred in the canvas, with radius 46% of the smaller canvas
     * side. Example: 300 × 400 → radius 138, square from (12, 62) with side 276. It draws the full
     * track ring first, then the speed arc and the progress arc on top with the same stroke.
     * maxSpeedGauge is 240 or 320 here, so the speed ratio never divides by zero.
     */
    private static final Unit drawGaugeArcs(long trackColor, float maxSpeedGauge, long speedColor, long progressColor,
            State speedRA, State progressRA, DrawScopeLike drawScope) {
        float width = Float.intBitsToFloat((int) (drawScope.getSize() >> 32));
        float height = Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL));
        // 0.92 leaves a margin so the stroke, centred on the radius, is not clipped at the canvas
        // edge.
        float gaugeRadius = Math.min(width, height) / 2.0F * 0.92F;
        // Offsets and sizes are two floats packed into one long (x in the high bits, y in the low bits)
        long centerX = Float.floatToRawIntBits(width / 2.0F);
        // The centre is packed and then unpacked again. The top-left corner is the centre minus
        // the radius on each axis, e.g. (150 − 138, 200 − 138) = (12, 62).
        long center = Float.floatToRawIntBits(height / 2.0F) & 0xffffffffL | centerX << 32;
        float left = Float.intBitsToFloat((int) (center >> 32)) - gaugeRadius;
        float top = Float.intBitsToFloat((int) (center & 0xffffffffL)) - gaugeRadius;
        long gaugeTopLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
        float diameter = 2.0F * gaugeRadius;
        long gaugeSize = (long) Float.floatToRawIntBits(diameter) << 32 | Float.floatToRawIntBits(diameter) & 0xffffffffL;
        // The stroke is 14% of the radius but at least 8: radius 138 → 19.32, radius 40 → 5.6 → 8.
        float strokeWidth = gaugeRadius * 0.14F;
        float strokeW = strokeWidth < 8.0F ? 8.0F : strokeWidth;
        StrokeStyle stroke = new StrokeStyle(strokeW, 0.0F, 1, 0, null, 26);
        // Full 360° track in the track colour, drawn before the coloured arcs so they stay
        // visible.
        drawScope.drawArc(trackColor, 0.0F, 360.0F, gaugeTopLeft, gaugeSize, stroke);
        // Speed fills the upper half from the left, route progress the lower half from the right
        float speedSweep = MathUtils.coerceIn(speedValue(speedRA) / maxSpeedGauge, 0.0F, 1.0F) * 180.0F;
        // Sweeps of 0.1° or less are skipped, so no sliver shows at rest. Example: animated speed
        // 120 on the 240 scale → 0.5 × 180 = 90°.
        if (speedSweep > 0.1F) {
            drawScope.drawArc(speedColor, 180.0F, speedSweep, gaugeTopLeft, gaugeSize, stroke);
        }
        // Progress 0.625 → 112.5° drawn from 0°; values outside [0, 1] are clamped first.
        float progressSweep = MathUtils.coerceIn(progressValue(progressRA), 0.0F, 1.0F) * 180.0F;
        if (progressSweep > 0.1F) {
            drawScope.drawArc(progressColor, 0.0F, progressSweep, gaugeTopLeft, gaugeSize, stroke);
        }
        return Unit.INSTANCE;
    }

    /**
     * Re-entry used by the restart scope. It sets bit 0 of `changed`, so the gauge body is forced
     * to run, and passes the result through updateChangedFlags. The trailing int is ignored.
     */
    private static final Unit navigationGaugeWrapper(float speed, Integer speedLimit, long speedColor,
            Float totalDistance, float maxSpeed, float displaySpeed, String countryCode, boolean useKnots,
            ModifierChain modifier, int changed, int changedFlags, Composer composer, int unused) {
        NavigationGauge_IkByU14(speed, speedLimit, speedColor, totalDistance, maxSpeed, displaySpeed, countryCode, useKnots, modifier, composer, UpdateChangedFlags.updateChangedFlags(changed | 1), changedFlags);
        return Unit.INSTANCE;
    }

    /**
     * Public bridge that forwards every argument unchanged to navigationGaugeContent.
     */
    public static Unit drawNavigationGauge(float maxSpeed, float displaySpeed, boolean useKnots, Integer speedLimit,
            State speedRA, float maxSpeedGauge, long speedColor, State progressRA, long trackColor,
            long progressColor, float speed, long textSecondary, State tbtStateRA, long textPrimary,
            State snapshotRA, Float progress, ConstraintsScope constraints, Composer composer, int changed) {
        return navigationGaugeContent(maxSpeed, displaySpeed, useKnots, speedLimit, speedRA, maxSpeedGauge, speedColor, progressRA, trackColor, progressColor, speed, textSecondary, tbtStateRA, textPrimary, snapshotRA, progress, constraints, composer, changed);
    }

    /**
     * Called by the remembered draw block; forwards to drawGaugeArcs.
     */
    public static Unit onDrawGauge(long trackColor, float maxSpeedGauge, long speedColor, long progressColor,
            State speedRA, State progressRA, DrawScopeLike drawScope) {
        return drawGaugeArcs(trackColor, maxSpeedGauge, speedColor, progressColor, speedRA, progressRA, drawScope);
    }

    /**
     * Target of the restart scope's updateBlock; the update flags end in the wrapper's ignored
     * last argument.
     */
    public static Unit restartNavigationGauge(float speed, Integer speedLimit, long speedColor, Float totalDistance,
            float maxSpeed, float displaySpeed, String countryCode, boolean useKnots, ModifierChain modifier,
            int changed, int changedFlags, Composer composer, int updateFlags) {
        return navigationGaugeWrapper(speed, speedLimit, speedColor, totalDistance, maxSpeed, displaySpeed, countryCode, useKnots, modifier, changed, changedFlags, composer, updateFlags);
    }

    /**
     * Maps a maneuver type and modifier, both lower-cased first, to an arrow icon. Any type
     * containing "roundabout" or "rotary" gets a roundabout icon, left if the modifier contains
     * "left", right otherwise. The seven listed turn-like types are tested in order: sharp left,
     * sharp right, slight left, slight right, then any "left" or "right", else straight up. All
     * other types get the up arrow. The slight-left, slight-right and two roundabout icons are
     * built from path data in a 24 × 24 viewport on first request, then stored in static fields
     * and reused.
     */
    private static final VectorIcon maneuverIcon(String type, String modifier) {
        type = type.toLowerCase(Locale.ROOT);
        modifier = modifier.toLowerCase(Locale.ROOT);
        VectorIcon icon;
        if (!StringsKt.contains(type, "roundabout", false) && !StringsKt.contains(type, "rotary", false)) {
            if (type.equals("turn") || type.equals("ramp") || type.equals("merge") || type.equals("fork") || type.equals("on ramp") || type.equals("off ramp") || type.equals("end of road")) {
                // The sharp and slight checks must come before the generic "left"/"right" tests,
                // since "slight-left" also contains "left". The hyphenated forms match as
                // substrings, while the spaced forms must equal the whole modifier.
                if (!StringsKt.contains(modifier, "sharp-left", false) && !modifier.equals("sharp left")) {
                    if (!StringsKt.contains(modifier, "sharp-right", false) && !modifier.equals("sharp right")) {
                        if (!StringsKt.contains(modifier, "slight-left", false) && !modifier.equals("slight left")) {
                            if (!StringsKt.contains(modifier, "slight-right", false) && !modifier.equals("slight right")) {
                                if (StringsKt.contains(modifier, "left", false)) {
                                    icon = ComposerSetters.arrowLeftIcon();
                                    return icon;
                                } else if (StringsKt.contains(modifier, "right", false)) {
                                    icon = ArrowIcons.arrowRightIcon();
                                    return icon;
                                } else {
                                    return DefaultIcons.arrowUpIcon();
                                }
                            } else {
                                // Slight right: the cached NorthEast icon is returned if already
                                // built; otherwise it is built once below.
                                icon = IconCache.northEastIcon;
                                if (icon != null) {
                                    return icon;
                                }
                                // <editor-fold defaultstate="collapsed" desc="Icon: Filled.NorthEast">
                                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.NorthEast", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = IconDefaults.defaultFillType;
                                SolidBrush brush = new SolidBrush(ColorAlphaUtils.black);
                                PathBuilder path = new PathBuilder(18);
                                path.moveTo(9.0F, 5.0F);
                                path.verticalLineToRelative(2.0F);
                                path.horizontalLineToRelative(6.59F);
                                path.lineTo(4.0F, 18.59F);
                                path.lineTo(5.41F, 20.0F);
                                path.lineTo(17.0F, 8.41F);
                                path.verticalLineTo(15.0F);
                                path.horizontalLineToRelative(2.0F);
                                path.verticalLineTo(5.0F);
                                path.horizontalLineTo(9.0F);
                                path.close();
                                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                                icon = builder.build();
                                // Storing the built icon makes later slight-right requests return
                                // this same instance without rebuilding the path.
                                IconCache.northEastIcon = icon;
                                return IconCache.northEastIcon;
                                // </editor-fold>
                            }
                        } else {
                            // Slight left uses the NorthWest icon, cached in its own static field
                            // the same way.
                            icon = MathUtils.northWestIcon;
                            if (icon != null) {
                                return icon;
                            } else {
                                // <editor-fold defaultstate="collapsed" desc="Icon: Filled.NorthWest">
                                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.NorthWest", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                                int fillType = IconDefaults.defaultFillType;
                                SolidBrush brush = new SolidBrush(ColorAlphaUtils.black);
                                PathBuilder path = new PathBuilder(18);
                                path.moveTo(5.0F, 15.0F);
                                path.horizontalLineToRelative(2.0F);
                                path.verticalLineTo(8.41F);
                                path.lineTo(18.59F, 20.0F);
                                path.lineTo(20.0F, 18.59F);
                                path.lineTo(8.41F, 7.0F);
                                path.horizontalLineTo(15.0F);
                                path.verticalLineTo(5.0F);
                                path.horizontalLineTo(5.0F);
                                path.verticalLineTo(15.0F);
                                path.close();
                                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                                icon = builder.build();
                                MathUtils.northWestIcon = icon;
                                return MathUtils.northWestIcon;
                                // </editor-fold>
                            }
                        }
                    } else {
                        // "sharp-right" anywhere in the modifier, or exactly "sharp right", gives
                        // the plain right arrow.
                        return ArrowIcons.arrowRightIcon();
                    }
                } else {
                    // Sharp left shares the plain left arrow with ordinary left turns.
                    return ComposerSetters.arrowLeftIcon();
                }
            } else {
                // Types outside the list, such as "depart" or "continue", always show the up
                // arrow, whatever the modifier.
                return DefaultIcons.arrowUpIcon();
            }
        } else if (StringsKt.contains(modifier, "left", false)) {
            // Roundabout with "left" in the modifier. Every other roundabout modifier, including
            // an empty one, falls to the right-hand icon below.
            icon = ComposeStateFactory.roundaboutLeftIcon;
            if (icon != null) {
                return icon;
            } else {
                // <editor-fold defaultstate="collapsed" desc="Icon: Filled.RoundaboutLeft">
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.RoundaboutLeft", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = IconDefaults.defaultFillType;
                SolidBrush brush = new SolidBrush(ColorAlphaUtils.black);
                PathBuilder path = PaddingHelperKt.pathStartingAt(10.08F, 8.0F);
                path.curveToRelative(0.48F, -2.84F, 2.94F, -5.0F, 5.92F, -5.0F);
                path.curveToRelative(3.31F, 0.0F, 6.0F, 2.69F, 6.0F, 6.0F);
                path.curveToRelative(0.0F, 2.97F, -2.16F, 5.44F, -5.0F, 5.92F);
                path.lineTo(17.0F, 21.0F);
                path.horizontalLineToRelative(-2.0F);
                path.lineToRelative(0.0F, -6.09F);
                path.curveToRelative(0.0F, -0.98F, 0.71F, -1.8F, 1.67F, -1.97F);
                path.curveTo(18.56F, 12.63F, 20.0F, 10.98F, 20.0F, 9.0F);
                path.curveToRelative(0.0F, -2.21F, -1.79F, -4.0F, -4.0F, -4.0F);
                path.curveToRelative(-1.98F, 0.0F, -3.63F, 1.44F, -3.94F, 3.33F);
                path.curveTo(11.89F, 9.29F, 11.07F, 10.0F, 10.09F, 10.0F);
                path.lineToRelative(-4.26F, 0.0F);
                path.lineToRelative(1.59F, 1.59F);
                path.lineTo(6.0F, 13.0F);
                path.lineTo(2.0F, 9.0F);
                path.lineToRelative(4.0F, -4.0F);
                path.lineToRelative(1.41F, 1.41F);
                StringFormatter.finishPath(path, 5.83F, 8.0F, 10.08F, 8.0F);
                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                icon = builder.build();
                ComposeStateFactory.roundaboutLeftIcon = icon;
                return ComposeStateFactory.roundaboutLeftIcon;
                // </editor-fold>
            }
        } else {
            // Right-hand roundabout icon, built once and cached in RoundaboutRightCache.
            icon = RoundaboutRightCache.roundaboutRightIcon;
            if (icon != null) {
                return icon;
            } else {
                // <editor-fold defaultstate="collapsed" desc="Icon: Filled.RoundaboutRight">
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.RoundaboutRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int fillType = IconDefaults.defaultFillType;
                SolidBrush brush = new SolidBrush(ColorAlphaUtils.black);
                PathBuilder path = PaddingHelperKt.pathStartingAt(13.92F, 8.0F);
                path.curveTo(13.44F, 5.16F, 10.97F, 3.0F, 8.0F, 3.0F);
                path.curveTo(4.69F, 3.0F, 2.0F, 5.69F, 2.0F, 9.0F);
                path.curveToRelative(0.0F, 2.97F, 2.16F, 5.44F, 5.0F, 5.92F);
                path.lineTo(7.0F, 21.0F);
                path.horizontalLineToRelative(2.0F);
                path.lineToRelative(0.0F, -6.09F);
                path.curveToRelative(0.0F, -0.98F, -0.71F, -1.8F, -1.67F, -1.97F);
                path.curveTo(5.44F, 12.63F, 4.0F, 10.98F, 4.0F, 9.0F);
                path.curveToRelative(0.0F, -2.21F, 1.79F, -4.0F, 4.0F, -4.0F);
                path.curveToRelative(1.98F, 0.0F, 3.63F, 1.44F, 3.94F, 3.33F);
                path.curveTo(12.11F, 9.29F, 12.93F, 10.0F, 13.91F, 10.0F);
                path.lineToRelative(4.26F, 0.0F);
                path.lineToRelative(-1.59F, 1.59F);
                path.lineTo(18.0F, 13.0F);
                path.lineToRelative(4.0F, -4.0F);
                path.lineToRelative(-4.0F, -4.0F);
                path.lineToRelative(-1.41F, 1.41F);
                StringFormatter.finishPath(path, 18.17F, 8.0F, 13.92F, 8.0F);
                ImageVectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
                icon = builder.build();
                RoundaboutRightCache.roundaboutRightIcon = icon;
                return RoundaboutRightCache.roundaboutRightIcon;
                // </editor-fold>
            }
        }
    }
}
