/*
 * Supplies the vehicle energy card's buttons, a fuel kind label and an edit icon as composable
 * lambdas with static entry points. Static fields wrap ActionLambda or TextLambda objects in
 * ComposableLambda instances, and getters on INSTANCE return them. Content methods read labels
 * from AppSettings and swap in built-in French text when a value is blank. They draw icons and
 * text in theme or token colors. The expenses button assembles its bar chart icon from three
 * filled rectangular paths through VectorBuilder.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.ActionLambda;
import unnamed.Alignment;
import unnamed.BackgroundHelper;
import unnamed.ColorAlphaUtils;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.CompositionLocalKey;
import unnamed.FontWeights;
import unnamed.IconFactoryAlt;
import unnamed.Icon;
import unnamed.ModifierCompanion;
import unnamed.PaddingKt;
import unnamed.PathClose;
import unnamed.PathDefaults;
import unnamed.PathHorizontalTo;
import unnamed.PathMoveTo;
import unnamed.PathVerticalTo;
import unnamed.RowScope;
import unnamed.SolidFill;
import unnamed.Spacer;
import unnamed.TextComposable;
import unnamed.TextLambda;
import unnamed.TextUnitHelper;
import unnamed.ThemeColors;
import unnamed.ThemeLocals;
import unnamed.VectorBuilder;
import unnamed.VectorIcon;

public final class ComposableSingletons$VehicleEnergyCardKt {
    public static final ComposableSingletons$VehicleEnergyCardKt INSTANCE = new ComposableSingletons$VehicleEnergyCardKt();

    /**
     * The three button fields take a RowScope and are Function3; the edit icon and fuel kind label
     * fields are Function2.
     */
    private static Function3 selectVehicleButtonLambda = new ComposableLambda(1793771300, new ActionLambda(15), false);

    private static Function3 openExpensesButtonLambda = new ComposableLambda(1229557419, new ActionLambda(16), false);

    private static Function2 editSummaryIconLambda = new ComposableLambda(-593147053, new TextLambda(21), false);

    private static Function3 changeVehicleButtonLambda = new ComposableLambda(-2085975903, new ActionLambda(17), false);

    private static Function2 fuelKindLabelLambda = new ComposableLambda(948961004, new TextLambda(22), false);

    public static Unit openExpensesButton(RowScope rowScope, Composer composer, int i) {
        return openExpensesButtonContent(rowScope, composer, i);
    }

    public static Unit changeVehicleButton(RowScope rowScope, Composer composer, int i) {
        return changeVehicleButtonContent(rowScope, composer, i);
    }

    public static Unit editSummaryIcon(Composer composer, int i) {
        return editSummaryIconContent(composer, i);
    }

    public static Unit selectVehicleButton(RowScope rowScope, Composer composer, int i) {
        return selectVehicleButtonContent(rowScope, composer, i);
    }

    public static Unit fuelKindLabel(Composer composer, int i) {
        return fuelKindLabelContent(composer, i);
    }

    private static final Unit openExpensesButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // This is the row-scoped check: i = 16 skips everything, including the icon cache lookup.
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // The bar chart icon is built once and cached
            VectorIcon barChart = BackgroundHelper.barChartIcon;
            // BackgroundHelper.barChartIcon starts out null. The first run builds the icon and stores it, and
            // later runs reuse the stored icon. Setting the field back to null forces a rebuild.
            if (barChart == null) {
                // The builder is given a 24 by 24 size and viewport, and the bar coordinates below
                // are in that space.
                VectorBuilder builder = new VectorBuilder("Filled.BarChart", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int defaultFill = PathDefaults.NonZero;
                // All three bars use the same black color, each wrapped in its own SolidFill.
                long fillColor = ColorAlphaUtils.Black;
                SolidFill leftFill = new SolidFill(fillColor);
                // Each bar is a closed path made of a move, a horizontal step, a vertical step and
                // a horizontal step back. The three bars start at x 4, 10 and 16.
                ArrayList leftBar = new ArrayList(32);
                leftBar.add(new PathMoveTo(4.0f, 9.0f));
                leftBar.add(new PathHorizontalTo(4.0f));
                leftBar.add(new PathVerticalTo(11.0f));
                leftBar.add(new PathHorizontalTo(-4.0f));
                // One PathClose instance ends all three bar paths.
                PathClose close = PathClose.INSTANCE;
                leftBar.add(close);
                VectorBuilder.addPath(builder, leftBar, leftFill);
                SolidFill rightFill = new SolidFill(fillColor);
                ArrayList rightBar = new ArrayList(32);
                // The right bar starts at y 13 with a vertical value of 7; the left bar starts at
                // y 9 with 11.
                rightBar.add(new PathMoveTo(16.0f, 13.0f));
                rightBar.add(new PathHorizontalTo(4.0f));
                rightBar.add(new PathVerticalTo(7.0f));
                rightBar.add(new PathHorizontalTo(-4.0f));
                rightBar.add(close);
                VectorBuilder.addPath(builder, rightBar, rightFill);
                SolidFill centerFill = new SolidFill(fillColor);
                ArrayList centerBar = new ArrayList(32);
                // The center bar starts highest, at y 4, and has the largest vertical value, 16.
                centerBar.add(new PathMoveTo(10.0f, 4.0f));
                centerBar.add(new PathHorizontalTo(4.0f));
                centerBar.add(new PathVerticalTo(16.0f));
                centerBar.add(new PathHorizontalTo(-4.0f));
                centerBar.add(close);
                VectorBuilder.addPath(builder, centerBar, centerFill);
                // buildIcon turns the three added paths into the VectorIcon drawn below.
                barChart = builder.buildIcon();
                BackgroundHelper.barChartIcon = barChart;
            }
            // The icon gets no modifier and is tinted with the accent color.
            Icon.icon(barChart, null, null, TokensKt.getAccent(), composerImpl, 3120, 4);
            Spacer.spacer(composerImpl, PaddingKt.width(ModifierCompanion.INSTANCE, 6.0f));
            String label = AppSettings.INSTANCE.labelOrBlank("energy_stats_open_btn");
            if (StringsKt.isBlank(label)) label = "Voir mes dépenses énergie";
            // The label shares the icon's accent color and uses medium weight.
            TextComposable.text(label, null, TokensKt.getAccent(), 0L, null, FontWeights.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1573248, 0, 262074);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit selectVehicleButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            // The icon and the label read the same ThemeColors value through composerImpl.consume, so
            // they match.
            VectorIcon icon = Alignment.vehicleIcon();
            // The theme colors local is read through composerImpl.consume once for the icon and
            // again for the label.
            CompositionLocalKey colorsLocal = ThemeLocals.COLORS;
            Icon.icon(icon, null, null, ((ThemeColors) composerImpl.consume(colorsLocal)).onPrimary, composerImpl, 48, 4);
            Spacer.spacer(composerImpl, PaddingKt.width(ModifierCompanion.INSTANCE, 8.0f));
            String label = AppSettings.INSTANCE.labelOrBlank("vehicle_picker_select_btn");
            // If "vehicle_picker_select_btn" is blank, "Sélectionner mon véhicule" is shown
            // instead.
            if (StringsKt.isBlank(label)) label = "Sélectionner mon véhicule";
            TextComposable.text(label, null, ((ThemeColors) composerImpl.consume(colorsLocal)).onPrimary, 0L, null, FontWeights.Medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 262074);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit fuelKindLabelContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            String label = AppSettings.INSTANCE.labelOrBlank("vehicle_fuel_kind");
            // A blank "vehicle_fuel_kind" value falls back to "Type d'énergie", which is drawn
            // with default style.
            if (StringsKt.isBlank(label)) label = "Type d'énergie";
            TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 0, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit changeVehicleButtonContent(RowScope rowScope, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 17) != 16)) {
            String label = AppSettings.INSTANCE.labelOrBlank("vehicle_summary_change_btn");
            if (StringsKt.isBlank(label)) label = "Choisir un autre véhicule";
            // The label is drawn smaller, at 12 sp, in the accent color.
            TextComposable.text(label, null, TokensKt.getAccent(), TextUnitHelper.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composerImpl, 24960, 0, 262122);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit editSummaryIconContent(Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(i & 1, (i & 3) != 2)) {
            VectorIcon icon = IconFactoryAlt.editIcon();
            String label = AppSettings.INSTANCE.labelOrBlank("vehicle_summary_edit_cd");
            if (StringsKt.isBlank(label)) label = "Modifier manuellement";
            // The label is passed as the icon's second argument rather than to
            // TextComposable.text. The tint is the muted text color.
            Icon.icon(icon, label, null, TokensKt.getTextMuted(composerImpl, 0), composerImpl, 0, 4);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Getter names embed the lambda keys, with an underscore for a minus sign; this one returns
     * the lambda keyed 1229557419.
     */
    public final Function3 getLambda$1229557419$app() {
        return openExpensesButtonLambda;
    }

    public final Function2 getLambda$_593147053$app() {
        return editSummaryIconLambda;
    }

    public final Function3 getLambda$_2085975903$app() {
        return changeVehicleButtonLambda;
    }

    public final Function3 getLambda$1793771300$app() {
        return selectVehicleButtonLambda;
    }

    public final Function2 getLambda$948961004$app() {
        return fuelKindLabelLambda;
    }
}
