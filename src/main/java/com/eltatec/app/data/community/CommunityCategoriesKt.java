package com.eltatec.app.data.community;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ColorAlphaUtils;
import unnamed.SettingsResultNotifier;
import unnamed.ItemSequence;
import unnamed.Spacer;
import unnamed.FlatMapSequence;
import unnamed.FilteredSequence;
import unnamed.TypeMapper;
import unnamed.VectorBuilder;
import unnamed.ColorScheme;
import unnamed.MaterialThemeAccess;
import unnamed.ComposerUtils;
import unnamed.Alignment;
import unnamed.LayoutMeasureHelper;
import unnamed.IconFactory;
import unnamed.IconFactoryAlt;
import unnamed.ComposeStateFactory;
import unnamed.ButtonComposable;
import unnamed.DividerHelper;
import unnamed.SequenceIterator;
import unnamed.ColorSchemeHolder;
import unnamed.AppIcons;
import unnamed.ListUtils;
import unnamed.ColorsKt;
import unnamed.IconFactoryBeta;
import unnamed.PaddingHelper;
import unnamed.HotelIcons;
import unnamed.BarrierIcons;
import unnamed.ChargingIcons;
import unnamed.ParkingIcons;
import unnamed.AnimalIcons;
import unnamed.TrafficLightIcons;
import unnamed.IconStore;
import unnamed.IterableSequence;
import unnamed.SequenceHelper;
import unnamed.PathBuilder;
import unnamed.SolidColor;
import unnamed.Defaults;
import unnamed.StringConcat;

/**
 * Static catalogue of community report and POI categories, built once when the class initialises,
 * plus lookups that search it by type. Every lookup scans categories and their items in list
 * order, so if a type is ever listed twice, the first entry wins.
 */
public final class CommunityCategoriesKt {
    /**
     * Each raw value goes through DividerHelper.color. These five results are the only distinct
     * colours this file gives to items and categories.
     */
    private static final long ColorTraffic = DividerHelper.color(4293874512L);
    private static final long ColorRoad = DividerHelper.color(4294944550L);
    private static final long ColorNature = DividerHelper.color(4284922730L);
    private static final long ColorStations = DividerHelper.color(4282557941L);
    private static final long ColorMap = DividerHelper.color(4287505578L);
    /**
     * These three are aliases, not new colours. Changing ColorTraffic, ColorRoad or ColorStations
     * also changes every item tinted through ColorAccent, ColorWarn or ColorInfo.
     */
    private static final long ColorAccent = ColorTraffic;
    private static final long ColorWarn = ColorRoad;
    private static final long ColorInfo = ColorStations;
    /**
     * Assigned once, as the last step of the static block, and read by every lookup below.
     */
    private static final List<CommunityCategory> COMMUNITY_CATEGORIES;

    static {
        // The traffic category icon and the traffic-jam item icon come from two separate calls to
        // Alignment.trafficIcon().
        ColorScheme trafficCategoryIcon = Alignment.trafficIcon();
        ReportType trafficJamType = ReportType.TRAFFIC_JAM;
        ColorScheme trafficJamIcon = Alignment.trafficIcon();
        // The traffic-jam and accident items share this value, which is ColorAccent.
        long trafficJamColor = ColorAccent;
        CommunityCategoryItem.Report trafficJamReport = new CommunityCategoryItem.Report(trafficJamType, "comm_traffic_jam", trafficJamIcon, trafficJamColor, null);
        ReportType accidentType = ReportType.ACCIDENT;
        // Each inline icon block below follows one pattern. It reads a shared static field and
        // builds the vector only while that field is null. It then stores the result so later
        // reads of the same field reuse it instead of rebuilding.
        ColorScheme accidentIcon = ButtonComposable.carCrashIcon;
        if (accidentIcon == null) {
            // Every coordinate in this path lies between 0 and 24, inside the 24.0f sizes given to
            // the builder.
            VectorBuilder builder = new VectorBuilder("Filled.CarCrash", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            // Worked numbers: from (18, 1) the relative curve ends at (13, 6). The reflected
            // curves then reach (18, 11) and (23, 6), and the last one returns to (18, 1).
            // Together they trace a circle of radius 5 around (18, 6).
            PathBuilder path = ComposerUtils.startPath(18.0f, 1.0f);
            path.curveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f);
            path.reflectiveCurveToRelative(2.24f, 5.0f, 5.0f, 5.0f);
            path.reflectiveCurveToRelative(5.0f, -2.24f, 5.0f, -5.0f);
            path.reflectiveCurveTo(20.76f, 1.0f, 18.0f, 1.0f);
            path.close();
            // Each moveTo after close() starts a new sub-shape in the same path, so all sub-shapes
            // are filled with the one brush.
            path.moveTo(18.5f, 7.0f);
            path.horizontalLineToRelative(-1.0f);
            path.verticalLineTo(3.0f);
            path.horizontalLineToRelative(1.0f);
            path.verticalLineTo(7.0f);
            path.close();
            path.moveTo(18.5f, 8.0f);
            path.verticalLineToRelative(1.0f);
            path.horizontalLineToRelative(-1.0f);
            path.verticalLineTo(8.0f);
            path.horizontalLineTo(18.5f);
            path.close();
            path.moveTo(17.91f, 13.0f);
            path.curveToRelative(0.06f, 0.16f, 0.09f, 0.33f, 0.09f, 0.5f);
            path.curveToRelative(0.0f, 0.83f, -0.67f, 1.5f, -1.5f, 1.5f);
            path.reflectiveCurveTo(15.0f, 14.33f, 15.0f, 13.5f);
            path.curveToRelative(0.0f, -0.39f, 0.15f, -0.74f, 0.39f, -1.01f);
            path.curveToRelative(-1.63f, -0.66f, -2.96f, -1.91f, -3.71f, -3.49f);
            path.horizontalLineTo(5.81f);
            path.lineToRelative(1.04f, -3.0f);
            path.horizontalLineTo(11.0f);
            path.curveToRelative(0.0f, -0.69f, 0.1f, -1.37f, 0.29f, -2.0f);
            path.horizontalLineTo(6.5f);
            path.curveTo(5.84f, 4.0f, 5.29f, 4.42f, 5.08f, 5.01f);
            path.lineTo(3.0f, 11.0f);
            path.verticalLineToRelative(8.0f);
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.horizontalLineToRelative(1.0f);
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.verticalLineToRelative(-1.0f);
            path.horizontalLineToRelative(12.0f);
            path.verticalLineToRelative(1.0f);
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.horizontalLineToRelative(1.0f);
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.verticalLineToRelative(-6.68f);
            path.curveTo(19.95f, 12.83f, 18.84f, 13.01f, 17.91f, 13.0f);
            path.close();
            path.moveTo(7.5f, 15.0f);
            path.curveTo(6.67f, 15.0f, 6.0f, 14.33f, 6.0f, 13.5f);
            path.reflectiveCurveTo(6.67f, 12.0f, 7.5f, 12.0f);
            path.reflectiveCurveTo(9.0f, 12.67f, 9.0f, 13.5f);
            path.reflectiveCurveTo(8.33f, 15.0f, 7.5f, 15.0f);
            path.close();
            // The path's node list is handed to the builder here, so every path command must
            // already have been issued. build() follows only after this.
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            accidentIcon = builder.build();
            // Once stored, later reads of ButtonComposable.carCrashIcon skip this whole block.
            ButtonComposable.carCrashIcon = accidentIcon;
        }
        CommunityCategoryItem.Report accidentReport = new CommunityCategoryItem.Report(accidentType, "comm_accident", accidentIcon, trafficJamColor, null);
        ReportType roadClosedType = ReportType.ROAD_CLOSED;
        ColorScheme roadClosedIcon = ColorSchemeHolder.blockIcon;
        // Both branches below assign ColorAccent, so accidentColor always equals ColorAccent
        // whether or not the icon was cached. It tints many items beyond road closed, including
        // the traffic category itself.
        long accidentColor;
        // The colour is assigned on both paths so the variable is definitely assigned before its
        // first use.
        if (roadClosedIcon != null) {
            accidentColor = ColorAccent;
        } else {
            VectorBuilder builder = new VectorBuilder("Filled.Block", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            accidentColor = ColorAccent;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            // Outer circle: from (12, 2) the curves reach (2, 12), (12, 22) and (22, 12), giving
            // radius 10 around (12, 12). The two sub-shapes after it each end on a diagonal line
            // across that circle.
            PathBuilder path = ComposerUtils.startPath(12.0f, 2.0f);
            path.curveTo(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f);
            path.reflectiveCurveToRelative(4.48f, 10.0f, 10.0f, 10.0f);
            path.reflectiveCurveToRelative(10.0f, -4.48f, 10.0f, -10.0f);
            path.reflectiveCurveTo(17.52f, 2.0f, 12.0f, 2.0f);
            path.close();
            path.moveTo(4.0f, 12.0f);
            path.curveToRelative(0.0f, -4.42f, 3.58f, -8.0f, 8.0f, -8.0f);
            path.curveToRelative(1.85f, 0.0f, 3.55f, 0.63f, 4.9f, 1.69f);
            path.lineTo(5.69f, 16.9f);
            path.curveTo(4.63f, 15.55f, 4.0f, 13.85f, 4.0f, 12.0f);
            path.close();
            path.moveTo(12.0f, 20.0f);
            path.curveToRelative(-1.85f, 0.0f, -3.55f, -0.63f, -4.9f, -1.69f);
            path.lineTo(18.31f, 7.1f);
            path.curveTo(19.37f, 8.45f, 20.0f, 10.15f, 20.0f, 12.0f);
            path.curveToRelative(0.0f, 4.42f, -3.58f, 8.0f, -8.0f, 8.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            roadClosedIcon = builder.build();
            ColorSchemeHolder.blockIcon = roadClosedIcon;
        }
        CommunityCategoryItem.Report roadClosedReport = new CommunityCategoryItem.Report(roadClosedType, "comm_road_closed", roadClosedIcon, accidentColor, null);
        ReportType stoppedVehicleType = ReportType.STOPPED_VEHICLE;
        ColorScheme stoppedVehicleIcon = ColorsKt.noCrashIcon;
        // Same cache pattern, keyed on ColorsKt.noCrashIcon.
        if (stoppedVehicleIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.NoCrash", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = ComposerUtils.startPath(18.92f, 9.01f);
            path.curveTo(18.72f, 8.42f, 18.16f, 8.0f, 17.5f, 8.0f);
            path.horizontalLineToRelative(-11.0f);
            path.curveTo(5.84f, 8.0f, 5.29f, 8.42f, 5.08f, 9.01f);
            path.lineTo(3.0f, 15.0f);
            path.verticalLineToRelative(8.0f);
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.horizontalLineToRelative(1.0f);
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.verticalLineToRelative(-1.0f);
            path.horizontalLineToRelative(12.0f);
            path.verticalLineToRelative(1.0f);
            path.curveToRelative(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f);
            path.horizontalLineToRelative(1.0f);
            path.curveToRelative(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f);
            path.verticalLineToRelative(-8.0f);
            path.lineTo(18.92f, 9.01f);
            path.close();
            path.moveTo(6.85f, 10.0f);
            path.horizontalLineToRelative(10.29f);
            path.lineToRelative(1.04f, 3.0f);
            path.horizontalLineTo(5.81f);
            path.lineTo(6.85f, 10.0f);
            path.close();
            path.moveTo(6.0f, 17.5f);
            path.curveTo(6.0f, 16.67f, 6.67f, 16.0f, 7.5f, 16.0f);
            path.reflectiveCurveTo(9.0f, 16.67f, 9.0f, 17.5f);
            path.reflectiveCurveTo(8.33f, 19.0f, 7.5f, 19.0f);
            path.reflectiveCurveTo(6.0f, 18.33f, 6.0f, 17.5f);
            path.close();
            path.moveTo(15.0f, 17.5f);
            path.curveToRelative(0.0f, -0.83f, 0.67f, -1.5f, 1.5f, -1.5f);
            path.reflectiveCurveToRelative(1.5f, 0.67f, 1.5f, 1.5f);
            path.reflectiveCurveTo(17.33f, 19.0f, 16.5f, 19.0f);
            path.reflectiveCurveTo(15.0f, 18.33f, 15.0f, 17.5f);
            StringConcat.closeAndStartLine(path, 12.0f, 6.36f, 9.17f, 3.54f);
            path.lineToRelative(1.41f, -1.41f);
            path.lineTo(12.0f, 3.54f);
            path.lineTo(15.54f, 0.0f);
            StringConcat.relativeLineLineAndClose(path, 1.41f, 1.41f, 12.0f, 6.36f);
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            stoppedVehicleIcon = builder.build();
            ColorsKt.noCrashIcon = stoppedVehicleIcon;
        }
        CommunityCategoryItem.Report stoppedVehicleReport = new CommunityCategoryItem.Report(stoppedVehicleType, "comm_stopped_vehicle", stoppedVehicleIcon, accidentColor, null);
        ReportType wrongWayType = ReportType.WRONG_WAY_DRIVER;
        ColorScheme wrongWayIcon = ComposeStateFactory.swapHorizIcon;
        if (wrongWayIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.SwapHoriz", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = StringConcat.startPathWithLine(6.99f, 11.0f, 3.0f, 15.0f);
            path.lineToRelative(3.99f, 4.0f);
            path.verticalLineToRelative(-3.0f);
            path.horizontalLineTo(14.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineTo(6.99f);
            path.verticalLineToRelative(-3.0f);
            path.close();
            path.moveTo(21.0f, 9.0f);
            path.lineToRelative(-3.99f, -4.0f);
            path.verticalLineToRelative(3.0f);
            path.horizontalLineTo(10.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(7.01f);
            path.verticalLineToRelative(3.0f);
            path.lineTo(21.0f, 9.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            wrongWayIcon = builder.build();
            ComposeStateFactory.swapHorizIcon = wrongWayIcon;
        }
        CommunityCategoryItem.Report wrongWayReport = new CommunityCategoryItem.Report(wrongWayType, "comm_wrong_way", wrongWayIcon, accidentColor, null);
        ReportType emergencyType = ReportType.EMERGENCY_VEHICLE;
        ColorScheme emergencyIcon = Spacer.localHospitalIcon;
        if (emergencyIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.LocalHospital", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = StringConcat.startPathWithLine(19.0f, 3.0f, 5.0f, 3.0f);
            path.curveToRelative(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f);
            path.lineTo(3.0f, 19.0f);
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            path.horizontalLineToRelative(14.0f);
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            path.lineTo(21.0f, 5.0f);
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
            path.close();
            // Worked numbers: from (18, 14) the steps visit (14, 14), (14, 18), (10, 18), (10,
            // 14), (6, 14), (6, 10), (10, 10), (10, 6), (14, 6), (14, 10), (18, 10) and back. This
            // is a plus sign with arms 4 units wide, inside the rounded square from (3, 3) to (21,
            // 21).
            path.moveTo(18.0f, 14.0f);
            path.horizontalLineToRelative(-4.0f);
            path.verticalLineToRelative(4.0f);
            path.horizontalLineToRelative(-4.0f);
            path.verticalLineToRelative(-4.0f);
            path.lineTo(6.0f, 14.0f);
            path.verticalLineToRelative(-4.0f);
            path.horizontalLineToRelative(4.0f);
            path.lineTo(10.0f, 6.0f);
            path.horizontalLineToRelative(4.0f);
            path.verticalLineToRelative(4.0f);
            path.horizontalLineToRelative(4.0f);
            path.verticalLineToRelative(4.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            // The chained assignment fills the cache field and the local in one step, with the
            // same effect as the separate store used in the other blocks.
            emergencyIcon = Spacer.localHospitalIcon = builder.build();
        }
        CommunityCategoryItem.Report emergencyReport = new CommunityCategoryItem.Report(emergencyType, "comm_emergency_vehicle", emergencyIcon, accidentColor, null);
        ReportType protestType = ReportType.PROTEST_BLOCKAGE;
        // Protest, like several later items, takes its icon from a helper call instead of an
        // inline cache block.
        ColorScheme protestIcon = IconFactoryBeta.protestIcon();
        CommunityCategoryItem.Report protestReport = new CommunityCategoryItem.Report(protestType, "comm_protest", protestIcon, accidentColor, null);
        ReportType restAreaType = ReportType.REST_AREA_FULL;
        ColorScheme restAreaIcon = HotelIcons.hotelIcon;
        if (restAreaIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.Hotel", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            // Worked numbers: from (7, 13) the curves reach (10, 10), (7, 7), (4, 10) and back, a
            // circle of radius 3 around (7, 10).
            PathBuilder path = ComposerUtils.startPath(7.0f, 13.0f);
            path.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
            path.reflectiveCurveTo(8.66f, 7.0f, 7.0f, 7.0f);
            path.reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f);
            path.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f);
            path.close();
            path.moveTo(19.0f, 7.0f);
            path.horizontalLineToRelative(-8.0f);
            path.verticalLineToRelative(7.0f);
            path.lineTo(3.0f, 14.0f);
            path.lineTo(3.0f, 5.0f);
            path.lineTo(1.0f, 5.0f);
            path.verticalLineToRelative(15.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-3.0f);
            path.horizontalLineToRelative(18.0f);
            path.verticalLineToRelative(3.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-9.0f);
            path.curveToRelative(0.0f, -2.21f, -1.79f, -4.0f, -4.0f, -4.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            restAreaIcon = builder.build();
            HotelIcons.hotelIcon = restAreaIcon;
        }
        // The array order is the order in which both lookups scan the traffic items. The rest-area
        // item is built inline and is the only traffic item tinted ColorWarn, while its siblings
        // use ColorAccent.
        List trafficItems = IconFactory.asList(new CommunityCategoryItem.Report[]{trafficJamReport, accidentReport, roadClosedReport, stoppedVehicleReport, wrongWayReport, emergencyReport, protestReport, new CommunityCategoryItem.Report(restAreaType, "comm_rest_area_full", restAreaIcon, ColorWarn, null)});
        // familyIdFor returns the id "traffic" for every report type in the list above. The
        // category colour is accidentColor, which is ColorAccent.
        CommunityCategory trafficCategory = new CommunityCategory("traffic", "comm_cat_traffic", trafficCategoryIcon, accidentColor, trafficItems, null);
        ColorScheme roadCategoryIcon = Alignment.roadworksIcon();
        ReportType roadworksType = ReportType.ROADWORKS;
        ColorScheme roadworksIcon = Alignment.roadworksIcon();
        CommunityCategoryItem.Report roadworksReport = new CommunityCategoryItem.Report(roadworksType, "comm_roadworks", roadworksIcon, ColorWarn, null);
        ReportType potholeType = ReportType.POTHOLE;
        ColorScheme potholeIcon = SettingsResultNotifier.potholeIcon();
        CommunityCategoryItem.Report potholeReport = new CommunityCategoryItem.Report(potholeType, "comm_pothole", potholeIcon, ColorWarn, null);
        ReportType debrisType = ReportType.DEBRIS;
        ColorScheme debrisIcon = MaterialThemeAccess.debrisIcon();
        CommunityCategoryItem.Report debrisReport = new CommunityCategoryItem.Report(debrisType, "comm_debris", debrisIcon, ColorWarn, null);
        ReportType damagedBarrierType = ReportType.DAMAGED_BARRIER;
        ColorScheme barrierIcon = BarrierIcons.fenceIcon;
        if (barrierIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.Fence", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            // Worked numbers for mixed steps: from (21, 12), verticalLineToRelative(-2) reaches
            // (21, 10) and horizontalLineToRelative(-2) reaches (19, 10). The absolute
            // verticalLineTo(7) then reaches (19, 7) and keeps x.
            PathBuilder path = new PathBuilder(18);
            path.moveTo(21.0f, 12.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineTo(7.0f);
            path.lineToRelative(-3.0f, -3.0f);
            path.lineToRelative(-2.0f, 2.0f);
            path.lineToRelative(-2.0f, -2.0f);
            path.lineToRelative(-2.0f, 2.0f);
            path.lineTo(8.0f, 4.0f);
            path.lineTo(5.0f, 7.0f);
            path.verticalLineToRelative(3.0f);
            path.horizontalLineTo(3.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineTo(3.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(4.0f);
            path.horizontalLineToRelative(14.0f);
            path.verticalLineToRelative(-4.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineTo(21.0f);
            path.close();
            path.moveTo(16.0f, 6.83f);
            path.lineToRelative(1.0f, 1.0f);
            path.verticalLineTo(10.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineTo(7.83f);
            StringConcat.relativeLineLineAndClose(path, 0.41f, -0.41f, 16.0f, 6.83f);
            path.moveTo(12.0f, 6.83f);
            path.lineToRelative(0.59f, 0.59f);
            path.lineTo(13.0f, 7.83f);
            path.verticalLineTo(10.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineTo(7.83f);
            StringConcat.relativeLineLineAndClose(path, 0.41f, -0.41f, 12.0f, 6.83f);
            path.moveTo(11.0f, 14.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineTo(11.0f);
            path.close();
            path.moveTo(13.0f, 16.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineTo(13.0f);
            path.close();
            path.moveTo(7.0f, 7.83f);
            path.lineToRelative(1.0f, -1.0f);
            path.lineToRelative(0.59f, 0.59f);
            path.lineTo(9.0f, 7.83f);
            path.verticalLineTo(10.0f);
            path.horizontalLineTo(7.0f);
            path.verticalLineTo(7.83f);
            path.close();
            path.moveTo(7.0f, 12.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineTo(7.0f);
            path.verticalLineTo(12.0f);
            path.close();
            path.moveTo(7.0f, 16.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineTo(7.0f);
            path.verticalLineTo(16.0f);
            path.close();
            path.moveTo(17.0f, 18.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineTo(18.0f);
            path.close();
            path.moveTo(17.0f, 14.0f);
            path.horizontalLineToRelative(-2.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineTo(14.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            barrierIcon = builder.build();
            BarrierIcons.fenceIcon = barrierIcon;
        }
        CommunityCategoryItem.Report damagedBarrierReport = new CommunityCategoryItem.Report(damagedBarrierType, "comm_damaged_barrier", barrierIcon, ColorWarn, null);
        ReportType brokenLightType = ReportType.BROKEN_TRAFFIC_LIGHT;
        ColorScheme brokenLightIcon = TrafficLightIcons.trafficLightIcon();
        // Each item's colour is passed explicitly, not taken from its category. Broken light uses
        // accidentColor, although the road category it sits in is ColorWarn.
        CommunityCategoryItem.Report brokenLightReport = new CommunityCategoryItem.Report(brokenLightType, "comm_broken_light", brokenLightIcon, accidentColor, null);
        ReportType floodingType = ReportType.FLOODING;
        ColorScheme floodingIcon = IconStore.waterIcon;
        if (floodingIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.Water", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = new PathBuilder(18);
            path.moveTo(21.98f, 14.0f);
            path.horizontalLineTo(22.0f);
            path.horizontalLineTo(21.98f);
            path.close();
            path.moveTo(5.35f, 13.0f);
            // Each relative curve moves x by 3.33 and y by one unit, alternating up and down. From
            // (5.35, 13) they reach (8.68, 14), (12.01, 13), (15.34, 14) and (18.67, 13), then
            // (21.98, 14) after a 3.31 step, tracing one wave edge.
            path.curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f);
            path.curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f);
            path.curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f);
            path.curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f);
            path.curveToRelative(1.19f, 0.0f, 1.4f, 0.98f, 3.31f, 1.0f);
            path.verticalLineToRelative(-2.0f);
            path.curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f);
            path.curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f);
            path.curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f);
            path.curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f);
            path.curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f);
            path.curveTo(3.38f, 11.0f, 3.24f, 12.0f, 2.0f, 12.0f);
            path.verticalLineToRelative(2.0f);
            path.curveTo(3.9f, 14.0f, 4.17f, 13.0f, 5.35f, 13.0f);
            path.close();
            path.moveTo(18.67f, 15.0f);
            path.curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f);
            path.curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f);
            path.curveToRelative(-1.95f, 0.0f, -2.1f, 1.0f, -3.34f, 1.0f);
            path.curveToRelative(-1.24f, 0.0f, -1.38f, -1.0f, -3.33f, -1.0f);
            path.curveToRelative(-1.95f, 0.0f, -2.1f, 1.0f, -3.34f, 1.0f);
            path.verticalLineToRelative(2.0f);
            path.curveToRelative(1.95f, 0.0f, 2.11f, -1.0f, 3.34f, -1.0f);
            path.curveToRelative(1.24f, 0.0f, 1.38f, 1.0f, 3.33f, 1.0f);
            path.curveToRelative(1.95f, 0.0f, 2.1f, -1.0f, 3.34f, -1.0f);
            path.curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f);
            path.curveToRelative(1.94f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f);
            path.curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f);
            path.verticalLineToRelative(-2.0f);
            path.curveTo(20.76f, 16.0f, 20.62f, 15.0f, 18.67f, 15.0f);
            path.close();
            path.moveTo(5.35f, 9.0f);
            path.curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f);
            path.curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f);
            path.curveToRelative(1.19f, 0.0f, 1.42f, 1.0f, 3.33f, 1.0f);
            path.curveToRelative(1.95f, 0.0f, 2.09f, -1.0f, 3.33f, -1.0f);
            path.curveToRelative(1.19f, 0.0f, 1.4f, 0.98f, 3.31f, 1.0f);
            path.verticalLineTo(8.0f);
            path.curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f);
            path.curveToRelative(-1.95f, 0.0f, -2.09f, 1.0f, -3.33f, 1.0f);
            path.curveToRelative(-1.19f, 0.0f, -1.42f, -1.0f, -3.33f, -1.0f);
            path.curveTo(10.04f, 7.0f, 9.9f, 8.0f, 8.66f, 8.0f);
            path.curveTo(7.47f, 8.0f, 7.24f, 7.0f, 5.33f, 7.0f);
            path.curveTo(3.38f, 7.0f, 3.24f, 8.0f, 2.0f, 8.0f);
            path.verticalLineToRelative(2.0f);
            path.curveTo(3.9f, 10.0f, 4.17f, 9.0f, 5.35f, 9.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            floodingIcon = builder.build();
            IconStore.waterIcon = floodingIcon;
        }
        // Flooding, like broken light, uses accidentColor inside the ColorWarn road category.
        CommunityCategoryItem.Report floodingReport = new CommunityCategoryItem.Report(floodingType, "comm_flooding", floodingIcon, accidentColor, null);
        ReportType oilSpillType = ReportType.OIL_SPILL;
        ColorScheme oilSpillIcon = IconFactoryBeta.opacityIcon;
        if (oilSpillIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.Opacity", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = StringConcat.startPathWithLine(17.66f, 8.0f, 12.0f, 2.35f);
            path.lineTo(6.34f, 8.0f);
            path.curveTo(4.78f, 9.56f, 4.0f, 11.64f, 4.0f, 13.64f);
            path.reflectiveCurveToRelative(0.78f, 4.11f, 2.34f, 5.67f);
            path.reflectiveCurveToRelative(3.61f, 2.35f, 5.66f, 2.35f);
            path.reflectiveCurveToRelative(4.1f, -0.79f, 5.66f, -2.35f);
            path.reflectiveCurveTo(20.0f, 15.64f, 20.0f, 13.64f);
            path.reflectiveCurveTo(19.22f, 9.56f, 17.66f, 8.0f);
            path.close();
            path.moveTo(6.0f, 14.0f);
            path.curveToRelative(0.01f, -2.0f, 0.62f, -3.27f, 1.76f, -4.4f);
            path.lineTo(12.0f, 5.27f);
            path.lineToRelative(4.24f, 4.38f);
            path.curveTo(17.38f, 10.77f, 17.99f, 12.0f, 18.0f, 14.0f);
            path.horizontalLineTo(6.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            oilSpillIcon = builder.build();
            IconFactoryBeta.opacityIcon = oilSpillIcon;
        }
        CommunityCategoryItem.Report oilSpillReport = new CommunityCategoryItem.Report(oilSpillType, "comm_oil_spill", oilSpillIcon, ColorWarn, null);
        CommunityCategoryItem.Report schoolZoneReport = new CommunityCategoryItem.Report(ReportType.SCHOOL_ZONE, "comm_school_zone", Spacer.schoolZoneIcon(), ColorWarn, null);
        // This order sets the scan order inside the "road" category.
        List list = IconFactory.asList(new CommunityCategoryItem.Report[]{roadworksReport, potholeReport, debrisReport, damagedBarrierReport, brokenLightReport, floodingReport, oilSpillReport, schoolZoneReport});
        CommunityCategory roadCategory = new CommunityCategory("road", "comm_cat_road", roadCategoryIcon, ColorWarn, list, null);
        ColorScheme natureCategoryIcon = AnimalIcons.animalIcon();
        // Sized for exactly six nature items and filled by index. Adding an item means raising the
        // size and adding a slot. Writing slot 6 throws ArrayIndexOutOfBoundsException during
        // class initialisation, and an unwritten slot stays null.
        CommunityCategoryItem.Report[] reportArr = new CommunityCategoryItem.Report[6];
        ReportType reportType = ReportType.ANIMAL_HAZARD;
        ColorScheme animalIcon = AnimalIcons.animalIcon();
        CommunityCategoryItem.Report report = new CommunityCategoryItem.Report(reportType, "comm_animal", animalIcon, ColorNature, null);
        reportArr[0] = report;
        CommunityCategoryItem.Report report2 = new CommunityCategoryItem.Report(ReportType.FOG, "comm_fog", LayoutMeasureHelper.fogIcon(), ColorNature, null);
        reportArr[1] = report2;
        // Ice and snow share PaddingHelper.winterIcon() and ColorInfo. Only their type and key
        // tell them apart.
        CommunityCategoryItem.Report report3 = new CommunityCategoryItem.Report(ReportType.ICE_RISK, "comm_ice", PaddingHelper.winterIcon(), ColorInfo, null);
        reportArr[2] = report3;
        CommunityCategoryItem.Report report4 = new CommunityCategoryItem.Report(ReportType.SNOW_ON_ROAD, "comm_snow", PaddingHelper.winterIcon(), ColorInfo, null);
        reportArr[3] = report4;
        CommunityCategoryItem.Report report5 = new CommunityCategoryItem.Report(ReportType.STRONG_WIND, "comm_strong_wind", DividerHelper.windIcon(), ColorWarn, null);
        reportArr[4] = report5;
        CommunityCategoryItem.Report report6 = new CommunityCategoryItem.Report(ReportType.SMOKE_POLLUTION, "comm_smoke", ColorsKt.smokeIcon(), accidentColor, null);
        reportArr[5] = report6;
        List listA = IconFactory.asList(reportArr);
        List<CommunityCategoryItem> list2 = listA;
        // The nature category is ColorNature, but its strong-wind and smoke items use ColorWarn
        // and accidentColor.
        CommunityCategory communityCategory = new CommunityCategory("nature", "comm_cat_nature", natureCategoryIcon, ColorNature, list2, null);
        ColorScheme mapCategoryIcon = AppIcons.mapIcon();
        ReportType reportType2 = ReportType.WRONG_SPEED_LIMIT;
        ColorScheme speedLimitIcon = HotelIcons.speedLimitIcon();
        // j carries ColorMap for every map item and for the map category itself.
        long j = ColorMap;
        CommunityCategoryItem.Report report7 = new CommunityCategoryItem.Report(reportType2, "comm_wrong_speed_limit", speedLimitIcon, j, null);
        ColorScheme wrongRoadNameIcon = IconFactoryAlt.signpostIcon;
        if (wrongRoadNameIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.Signpost", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = StringConcat.startPathWithRelativeLine(13.0f, 10.0f, 5.0f, 0.0f);
            path.lineToRelative(3.0f, -3.0f);
            path.lineToRelative(-3.0f, -3.0f);
            path.lineToRelative(-5.0f, 0.0f);
            path.lineToRelative(0.0f, -2.0f);
            path.lineToRelative(-2.0f, 0.0f);
            path.lineToRelative(0.0f, 2.0f);
            path.lineToRelative(-7.0f, 0.0f);
            path.lineToRelative(0.0f, 6.0f);
            path.lineToRelative(7.0f, 0.0f);
            path.lineToRelative(0.0f, 2.0f);
            path.lineToRelative(-5.0f, 0.0f);
            path.lineToRelative(-3.0f, 3.0f);
            path.lineToRelative(3.0f, 3.0f);
            path.lineToRelative(5.0f, 0.0f);
            path.lineToRelative(0.0f, 4.0f);
            path.lineToRelative(2.0f, 0.0f);
            path.lineToRelative(0.0f, -4.0f);
            path.lineToRelative(7.0f, 0.0f);
            path.lineToRelative(0.0f, -6.0f);
            path.lineToRelative(-7.0f, 0.0f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            wrongRoadNameIcon = IconFactoryAlt.signpostIcon = builder.build();
        }
        CommunityCategoryItem.Report report8 = new CommunityCategoryItem.Report(ReportType.WRONG_ROAD_NAME, "comm_wrong_road_name", wrongRoadNameIcon, j, null);
        CommunityCategoryItem.Report report9 = new CommunityCategoryItem.Report(ReportType.WRONG_DIRECTION, "comm_wrong_direction", LayoutMeasureHelper.directionIcon(), j, null);
        CommunityCategoryItem.Report report10 = new CommunityCategoryItem.Report(ReportType.MISSING_ROAD, "comm_missing_road", IconFactory.missingRoadIcon(), j, null);
        ReportType reportType3 = ReportType.WRONG_TURN_RESTRICTION;
        ColorScheme turnRestrictionIcon = IconFactoryBeta.noMeetingRoomIcon;
        if (turnRestrictionIcon == null) {
            VectorBuilder builder = new VectorBuilder("Filled.NoMeetingRoom", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int defaultBlend = Defaults.BLEND_MODE;
            long colorBase = ColorAlphaUtils.DEFAULT_COLOR;
            SolidColor brush = new SolidColor(colorBase);
            PathBuilder path = new PathBuilder(18);
            path.moveTo(11.0f, 11.0f);
            path.horizontalLineToRelative(-1.0f);
            path.verticalLineToRelative(2.0f);
            path.horizontalLineToRelative(2.0f);
            path.verticalLineToRelative(-1.0f);
            path.lineToRelative(9.73f, 9.73f);
            path.lineTo(20.46f, 23.0f);
            path.lineTo(14.0f, 16.54f);
            path.lineTo(14.0f, 21.0f);
            path.lineTo(3.0f, 21.0f);
            path.verticalLineToRelative(-2.0f);
            path.horizontalLineToRelative(2.0f);
            path.lineTo(5.0f, 7.54f);
            path.lineToRelative(-4.0f, -4.0f);
            StringConcat.relativeLineLineAndClose(path, 1.27f, -1.27f, 11.0f, 11.0f);
            path.moveTo(14.0f, 11.49f);
            path.lineTo(5.51f, 3.0f);
            path.lineTo(14.0f, 3.0f);
            path.verticalLineToRelative(1.0f);
            path.horizontalLineToRelative(5.0f);
            path.verticalLineToRelative(12.49f);
            path.lineToRelative(-2.0f, -2.0f);
            path.lineTo(17.0f, 6.0f);
            path.horizontalLineToRelative(-3.0f);
            path.verticalLineToRelative(5.49f);
            path.close();
            VectorBuilder.addPath(builder, (ArrayList) path.nodes, brush);
            turnRestrictionIcon = builder.build();
            IconFactoryBeta.noMeetingRoomIcon = turnRestrictionIcon;
        }
        // The wrong-turn-restriction item is built inline as the last map entry, so the lookups
        // reach it last within "map".
        List listA2 = IconFactory.asList(new CommunityCategoryItem.Report[]{report7, report8, report9, report10, new CommunityCategoryItem.Report(reportType3, "comm_wrong_turn_restriction", turnRestrictionIcon, j, null)});
        List<CommunityCategoryItem> list3 = listA2;
        CommunityCategory communityCategory2 = new CommunityCategory("map", "comm_cat_map", mapCategoryIcon, j, list3, null);
        ColorScheme stationsCategoryIcon = ColorsKt.stationsIcon();
        // Stations is the only category holding Poi items. The PoiStateType lookups can therefore
        // only ever match here.
        PoiStateType poiStateType = PoiStateType.CHARGING_AVAILABILITY;
        ColorScheme chargingIcon = ChargingIcons.chargingIcon();
        CommunityCategoryItem.Poi poi = new CommunityCategoryItem.Poi(poiStateType, "comm_charging_avail", chargingIcon, ColorInfo, null);
        CommunityCategoryItem.Poi poi2 = new CommunityCategoryItem.Poi(PoiStateType.CHARGING_OUT_OF_ORDER, "comm_charging_out", ChargingIcons.chargingOutIcon(), accidentColor, null);
        // Charging price reuses the charging-availability icon, and fuel price shares
        // IconFactoryBeta.fuelIcon() with fuel out of stock. Out-of-order, out-of-stock and closed
        // states use accidentColor; the other states use ColorInfo.
        CommunityCategoryItem.Poi poi3 = new CommunityCategoryItem.Poi(PoiStateType.CHARGING_PRICE, "comm_charging_price", ChargingIcons.chargingIcon(), ColorInfo, null);
        CommunityCategoryItem.Poi poi4 = new CommunityCategoryItem.Poi(PoiStateType.FUEL_PRICE, "comm_fuel_price", IconFactoryBeta.fuelIcon(), ColorInfo, null);
        CommunityCategoryItem.Poi poi5 = new CommunityCategoryItem.Poi(PoiStateType.FUEL_OUT_OF_STOCK, "comm_fuel_out", IconFactoryBeta.fuelIcon(), accidentColor, null);
        CommunityCategoryItem.Poi poi6 = new CommunityCategoryItem.Poi(PoiStateType.HYDROGEN_AVAILABILITY, "comm_hydrogen", ParkingIcons.hydrogenIcon(), ColorInfo, null);
        CommunityCategoryItem.Poi poi7 = new CommunityCategoryItem.Poi(PoiStateType.PARKING_SATURATION, "comm_parking", ParkingIcons.parkingIcon(), ColorInfo, null);
        PoiStateType poiStateType2 = PoiStateType.STATION_CLOSED;
        ColorScheme stationClosedIcon = BarrierIcons.stationClosedIcon();
        CommunityCategoryItem.Poi poi8 = new CommunityCategoryItem.Poi(poiStateType2, "comm_station_closed", stationClosedIcon, accidentColor, null);
        List listA3 = IconFactory.asList(new CommunityCategoryItem.Poi[]{poi, poi2, poi3, poi4, poi5, poi6, poi7, poi8});
        CommunityCategory communityCategory3 = new CommunityCategory("stations", "comm_cat_stations", stationsCategoryIcon, ColorInfo, listA3, null);
        // The slot order is the scan order of every lookup: traffic, road, nature, map, stations.
        // The size 5 must match the number of slots written.
        CommunityCategory[] communityCategoryArr = new CommunityCategory[5];
        communityCategoryArr[0] = trafficCategory;
        communityCategoryArr[1] = roadCategory;
        communityCategoryArr[2] = communityCategory;
        communityCategoryArr[3] = communityCategory2;
        communityCategoryArr[4] = communityCategory3;
        List listA4 = IconFactory.asList(communityCategoryArr);
        // From here on COMMUNITY_CATEGORIES is non-null, for the life of the class.
        COMMUNITY_CATEGORIES = listA4;
    }

    /**
     * Returns the same list instance on every call. Its order decides which entry the lookups find
     * first.
     */
    public static final List<CommunityCategory> getCOMMUNITY_CATEGORIES() {
        return COMMUNITY_CATEGORIES;
    }

    /**
     * Delegates to poiCategoryItems, giving a sequence over the category's item list in order.
     */
    public static ItemSequence poiItemsOf(CommunityCategory category) {
        return poiCategoryItems(category);
    }

    /**
     * Delegates to reportCategoryItems, giving a sequence over the category's item list in order.
     */
    public static ItemSequence reportItemsOf(CommunityCategory category) {
        return reportCategoryItems(category);
    }

    /**
     * The sequence covers every item of the category, in list order.
     */
    private static final ItemSequence reportCategoryItems(CommunityCategory category) {
        return ListUtils.toSequence(category.getItems());
    }

    /**
     * The sequence covers every item of the category, in list order.
     */
    private static final ItemSequence poiCategoryItems(CommunityCategory category) {
        return ListUtils.toSequence(category.getItems());
    }

    // Flattens the items of all categories and returns the first report of the given type.
    public static final CommunityCategoryItem.Report categoryItemFor(ReportType reportType) {
        // Categories are walked in COMMUNITY_CATEGORIES order and items in each category's own
        // order, so with a duplicated type the earliest entry is returned.
        IterableSequence categories = ListUtils.toSequence(COMMUNITY_CATEGORIES);
        TypeMapper itemsMapper = new TypeMapper(28);
        SequenceHelper helper = SequenceHelper.INSTANCE;
        FlatMapSequence items = new FlatMapSequence(categories, itemsMapper);
        // ReportFilter passes only Report items. That makes the cast in the loop below safe, and
        // Poi items never reach the type check.
        FilteredSequence reports = new FilteredSequence(items, true, ReportFilter.INSTANCE);
        SequenceIterator iterator = new SequenceIterator(reports);
        Object next = null;
        // The loop stops at the first match. next stays null when no report has this type, so an
        // unlisted type yields null.
        while (iterator.hasNext()) {
            Object next2 = iterator.next();
            if (((CommunityCategoryItem.Report) next2).getType() == reportType) {
                next = next2;
                break;
            }
        }
        return (CommunityCategoryItem.Report) next;
    }

    /**
     * Returns the id of the first category in list order that holds a Report of this type, for
     * example "traffic" for TRAFFIC_JAM or "map" for WRONG_SPEED_LIMIT. Returns null when no
     * category holds it.
     */
    public static final String familyIdFor(ReportType reportType) {
        Iterator it = COMMUNITY_CATEGORIES.iterator();
        Object obj = null;
        outer:
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            CommunityCategory communityCategory = (CommunityCategory) next;
            List<CommunityCategoryItem> items = communityCategory.getItems();
            // A category with an empty item list is skipped without iterating it.
            if (items != null && items.isEmpty()) {
                continue;
            }
            Iterator it2 = items.iterator();
            while (it2.hasNext()) {
                CommunityCategoryItem communityCategoryItem = (CommunityCategoryItem) it2.next();
                // The instanceof check keeps Poi items from being cast to Report, since a
                // category's list is typed to hold either kind.
                if ((communityCategoryItem instanceof CommunityCategoryItem.Report) && ((CommunityCategoryItem.Report) communityCategoryItem).getType() == reportType) {
                    obj = next;
                    // Breaking the labelled loop ends both loops at the first hit, so a later
                    // category listing the same type is never looked at.
                    break outer;
                }
            }
        }
        // obj is still null here when every category was scanned without a match.
        CommunityCategory communityCategory2 = (CommunityCategory) obj;
        if (communityCategory2 != null) {
            return communityCategory2.getId();
        }
        return null;
    }

    // Flattens the items of all categories and returns the first POI entry of the given type.
    public static final CommunityCategoryItem.Poi categoryItemFor(PoiStateType poiStateType) {
        // Categories and items are scanned in list order, so with a duplicated POI type the
        // earliest entry is returned.
        IterableSequence categories = ListUtils.toSequence(COMMUNITY_CATEGORIES);
        TypeMapper itemsMapper = new TypeMapper(29);
        SequenceHelper helper = SequenceHelper.INSTANCE;
        FlatMapSequence items = new FlatMapSequence(categories, itemsMapper);
        // PoiFilter passes only Poi items, which keeps the cast in the loop below from failing.
        FilteredSequence pois = new FilteredSequence(items, true, PoiFilter.INSTANCE);
        SequenceIterator iterator = new SequenceIterator(pois);
        Object next = null;
        // next stays null when no Poi item has this type, so an unlisted type yields null.
        while (iterator.hasNext()) {
            Object next2 = iterator.next();
            if (((CommunityCategoryItem.Poi) next2).getType() == poiStateType) {
                next = next2;
                break;
            }
        }
        return (CommunityCategoryItem.Poi) next;
    }

    /**
     * Returns "stations" for every PoiStateType listed above, since only that category holds Poi
     * items. Returns null for a type not listed.
     */
    public static final String familyIdFor(PoiStateType poiStateType) {
        Iterator it = COMMUNITY_CATEGORIES.iterator();
        Object obj = null;
        outer:
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            CommunityCategory communityCategory = (CommunityCategory) next;
            List<CommunityCategoryItem> items = communityCategory.getItems();
            // A category with an empty item list is skipped without iterating it.
            if (items != null && items.isEmpty()) {
                continue;
            }
            Iterator it2 = items.iterator();
            while (it2.hasNext()) {
                CommunityCategoryItem communityCategoryItem = (CommunityCategoryItem) it2.next();
                // The instanceof check skips Report items, which share the same list type.
                if ((communityCategoryItem instanceof CommunityCategoryItem.Poi) && ((CommunityCategoryItem.Poi) communityCategoryItem).getType() == poiStateType) {
                    obj = next;
                    // Ends both loops at the first hit, so the earliest category that holds the
                    // type wins.
                    break outer;
                }
            }
        }
        CommunityCategory communityCategory2 = (CommunityCategory) obj;
        if (communityCategory2 != null) {
            return communityCategory2.getId();
        }
        return null;
    }
}
