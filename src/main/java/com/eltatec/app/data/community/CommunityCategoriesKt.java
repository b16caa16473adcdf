/*
 * Builds, once at class load, a fixed catalogue of five community categories (traffic, road,
 * nature, map and stations), each holding report or POI-state items with a key string, a filled
 * Material icon and an ARGB colour. The static block creates every item in turn, groups the items
 * into one list per category and stores the five categories in COMMUNITY_CATEGORIES, which the
 * other methods only read. The categoryItemFor overloads walk all items in category order for the
 * first Report or Poi of a given type, and the familyIdFor overloads return the id of the first
 * category that holds such an item. A type that appears in no category makes all four lookups
 * return null.
 */
package com.eltatec.app.data.community;

import java.util.Iterator;
import java.util.List;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.AcUnitKt;
import androidx.compose.material.icons.filled.AddRoadKt;
import androidx.compose.material.icons.filled.AirKt;
import androidx.compose.material.icons.filled.BlockKt;
import androidx.compose.material.icons.filled.CarCrashKt;
import androidx.compose.material.icons.filled.ConstructionKt;
import androidx.compose.material.icons.filled.DehazeKt;
import androidx.compose.material.icons.filled.DirectionsKt;
import androidx.compose.material.icons.filled.DoNotDisturbOnKt;
import androidx.compose.material.icons.filled.EvStationKt;
import androidx.compose.material.icons.filled.FenceKt;
import androidx.compose.material.icons.filled.GroupsKt;
import androidx.compose.material.icons.filled.HotelKt;
import androidx.compose.material.icons.filled.LocalFireDepartmentKt;
import androidx.compose.material.icons.filled.LocalGasStationKt;
import androidx.compose.material.icons.filled.LocalHospitalKt;
import androidx.compose.material.icons.filled.LocalParkingKt;
import androidx.compose.material.icons.filled.MapKt;
import androidx.compose.material.icons.filled.NoCrashKt;
import androidx.compose.material.icons.filled.NoMeetingRoomKt;
import androidx.compose.material.icons.filled.OpacityKt;
import androidx.compose.material.icons.filled.PetsKt;
import androidx.compose.material.icons.filled.PowerOffKt;
import androidx.compose.material.icons.filled.PropaneTankKt;
import androidx.compose.material.icons.filled.ReportProblemKt;
import androidx.compose.material.icons.filled.SchoolKt;
import androidx.compose.material.icons.filled.SignpostKt;
import androidx.compose.material.icons.filled.SpeedKt;
import androidx.compose.material.icons.filled.SwapHorizKt;
import androidx.compose.material.icons.filled.TrafficKt;
import androidx.compose.material.icons.filled.WarningKt;
import androidx.compose.material.icons.filled.WaterKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class CommunityCategoriesKt {
    /**
     * ARGB bits, the form CommunityCategory and CommunityCategoryItem take. These five are the only
     * distinct colours this file gives to items and categories.
     */
    private static final long ColorTraffic = 4293874512L;
    private static final long ColorRoad = 4294944550L;
    /**
     * Used only in the nature category: by the category itself and by its animal and fog items.
     */
    private static final long ColorNature = 4284922730L;
    private static final long ColorStations = 4282557941L;
    /**
     * Used only in the map category, through the local j. It tints that category and all five of
     * its items, which makes the map category the only one whose items all match the category
     * colour.
     */
    private static final long ColorMap = 4287505578L;
    /**
     * ColorAccent, ColorWarn and ColorInfo are aliases with the same values as ColorTraffic,
     * ColorRoad and ColorStations. Changing one of those base values also recolours every item
     * that uses its alias.
     */
    private static final long ColorAccent = ColorTraffic;
    private static final long ColorWarn = ColorRoad;
    private static final long ColorInfo = ColorStations;
    /**
     * Assigned once, at the end of the static block, and holds traffic, road, nature, map and
     * stations in that order. That order is the order every lookup below scans in, so it decides
     * which category is found first if a type is ever listed twice.
     */
    private static final List<CommunityCategory> COMMUNITY_CATEGORIES;

    static {
        // The traffic category icon and the traffic-jam item icon come from two separate calls to
        // TrafficKt.getTraffic(Icons.Filled.INSTANCE).
        ImageVector trafficCategoryIcon = TrafficKt.getTraffic(Icons.Filled.INSTANCE);
        ReportType trafficJamType = ReportType.TRAFFIC_JAM;
        ImageVector trafficJamIcon = TrafficKt.getTraffic(Icons.Filled.INSTANCE);
        // trafficJamColor is ColorAccent and is reused for the accident item, so the first two
        // traffic reports share one tint.
        long trafficJamColor = ColorAccent;
        // Report takes, in order, the report type, a key string, the icon and the colour. Poi and
        // the later items use the same order.
        CommunityCategoryItem.Report trafficJamReport = new CommunityCategoryItem.Report(trafficJamType, "comm_traffic_jam", trafficJamIcon, trafficJamColor);
        ReportType accidentType = ReportType.ACCIDENT;
        ImageVector accidentIcon = CarCrashKt.getCarCrash(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report accidentReport = new CommunityCategoryItem.Report(accidentType, "comm_accident", accidentIcon, trafficJamColor);
        ReportType roadClosedType = ReportType.ROAD_CLOSED;
        ImageVector roadClosedIcon = BlockKt.getBlock(Icons.Filled.INSTANCE);
        // accidentColor always equals ColorAccent. It tints many items beyond road closed,
        // including the traffic category itself.
        long accidentColor = ColorAccent;
        CommunityCategoryItem.Report roadClosedReport = new CommunityCategoryItem.Report(roadClosedType, "comm_road_closed", roadClosedIcon, accidentColor);
        ReportType stoppedVehicleType = ReportType.STOPPED_VEHICLE;
        ImageVector stoppedVehicleIcon = NoCrashKt.getNoCrash(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report stoppedVehicleReport = new CommunityCategoryItem.Report(stoppedVehicleType, "comm_stopped_vehicle", stoppedVehicleIcon, accidentColor);
        ReportType wrongWayType = ReportType.WRONG_WAY_DRIVER;
        ImageVector wrongWayIcon = SwapHorizKt.getSwapHoriz(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report wrongWayReport = new CommunityCategoryItem.Report(wrongWayType, "comm_wrong_way", wrongWayIcon, accidentColor);
        ReportType emergencyType = ReportType.EMERGENCY_VEHICLE;
        ImageVector emergencyIcon = LocalHospitalKt.getLocalHospital(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report emergencyReport = new CommunityCategoryItem.Report(emergencyType, "comm_emergency_vehicle", emergencyIcon, accidentColor);
        ReportType protestType = ReportType.PROTEST_BLOCKAGE;
        ImageVector protestIcon = GroupsKt.getGroups(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report protestReport = new CommunityCategoryItem.Report(protestType, "comm_protest", protestIcon, accidentColor);
        ReportType restAreaType = ReportType.REST_AREA_FULL;
        ImageVector restAreaIcon = HotelKt.getHotel(Icons.Filled.INSTANCE);
        // The traffic list holds eight reports in this fixed order. Rest area full, built inline
        // here, is the only one tinted ColorWarn instead of the accent colour.
        List trafficItems = CollectionsKt.listOf(new CommunityCategoryItem.Report[]{trafficJamReport, accidentReport, roadClosedReport, stoppedVehicleReport, wrongWayReport, emergencyReport, protestReport, new CommunityCategoryItem.Report(restAreaType, "comm_rest_area_full", restAreaIcon, ColorWarn)});
        // CommunityCategory takes an id, a key string, an icon, a colour and the item list. The id
        // "traffic" is what familyIdFor returns for the eight types above.
        CommunityCategory trafficCategory = new CommunityCategory("traffic", "comm_cat_traffic", trafficCategoryIcon, accidentColor, trafficItems);
        ImageVector roadCategoryIcon = ConstructionKt.getConstruction(Icons.Filled.INSTANCE);
        ReportType roadworksType = ReportType.ROADWORKS;
        ImageVector roadworksIcon = ConstructionKt.getConstruction(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report roadworksReport = new CommunityCategoryItem.Report(roadworksType, "comm_roadworks", roadworksIcon, ColorWarn);
        ReportType potholeType = ReportType.POTHOLE;
        ImageVector potholeIcon = WarningKt.getWarning(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report potholeReport = new CommunityCategoryItem.Report(potholeType, "comm_pothole", potholeIcon, ColorWarn);
        ReportType debrisType = ReportType.DEBRIS;
        ImageVector debrisIcon = ReportProblemKt.getReportProblem(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report debrisReport = new CommunityCategoryItem.Report(debrisType, "comm_debris", debrisIcon, ColorWarn);
        ReportType damagedBarrierType = ReportType.DAMAGED_BARRIER;
        ImageVector barrierIcon = FenceKt.getFence(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report damagedBarrierReport = new CommunityCategoryItem.Report(damagedBarrierType, "comm_damaged_barrier", barrierIcon, ColorWarn);
        ReportType brokenLightType = ReportType.BROKEN_TRAFFIC_LIGHT;
        // Third separate getTraffic call, so the broken traffic light shows the same icon as the
        // traffic category and the traffic-jam item.
        ImageVector brokenLightIcon = TrafficKt.getTraffic(Icons.Filled.INSTANCE);
        // Broken traffic light and flooding use accidentColor, while the road category and its six
        // other items use ColorWarn.
        CommunityCategoryItem.Report brokenLightReport = new CommunityCategoryItem.Report(brokenLightType, "comm_broken_light", brokenLightIcon, accidentColor);
        ReportType floodingType = ReportType.FLOODING;
        ImageVector floodingIcon = WaterKt.getWater(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report floodingReport = new CommunityCategoryItem.Report(floodingType, "comm_flooding", floodingIcon, accidentColor);
        ReportType oilSpillType = ReportType.OIL_SPILL;
        ImageVector oilSpillIcon = OpacityKt.getOpacity(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report oilSpillReport = new CommunityCategoryItem.Report(oilSpillType, "comm_oil_spill", oilSpillIcon, ColorWarn);
        CommunityCategoryItem.Report schoolZoneReport = new CommunityCategoryItem.Report(ReportType.SCHOOL_ZONE, "comm_school_zone", SchoolKt.getSchool(Icons.Filled.INSTANCE), ColorWarn);
        // Eight road reports in a fixed order. For the id lookups, every one of them belongs to
        // the family "road".
        List list = CollectionsKt.listOf(new CommunityCategoryItem.Report[]{roadworksReport, potholeReport, debrisReport, damagedBarrierReport, brokenLightReport, floodingReport, oilSpillReport, schoolZoneReport});
        CommunityCategory roadCategory = new CommunityCategory("road", "comm_cat_road", roadCategoryIcon, ColorWarn, list);
        ImageVector natureCategoryIcon = PetsKt.getPets(Icons.Filled.INSTANCE);
        // The array is filled slot by slot from 0 to 5 before listOf reads it. A slot left unset
        // would put a null element into the nature list.
        CommunityCategoryItem.Report[] reportArr = new CommunityCategoryItem.Report[6];
        ReportType reportType = ReportType.ANIMAL_HAZARD;
        ImageVector animalIcon = PetsKt.getPets(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report report = new CommunityCategoryItem.Report(reportType, "comm_animal", animalIcon, ColorNature);
        reportArr[0] = report;
        CommunityCategoryItem.Report report2 = new CommunityCategoryItem.Report(ReportType.FOG, "comm_fog", DehazeKt.getDehaze(Icons.Filled.INSTANCE), ColorNature);
        reportArr[1] = report2;
        // Ice and snow share the AcUnit icon and ColorInfo. Only their type and key tell them
        // apart.
        CommunityCategoryItem.Report report3 = new CommunityCategoryItem.Report(ReportType.ICE_RISK, "comm_ice", AcUnitKt.getAcUnit(Icons.Filled.INSTANCE), ColorInfo);
        reportArr[2] = report3;
        CommunityCategoryItem.Report report4 = new CommunityCategoryItem.Report(ReportType.SNOW_ON_ROAD, "comm_snow", AcUnitKt.getAcUnit(Icons.Filled.INSTANCE), ColorInfo);
        reportArr[3] = report4;
        // Strong wind uses ColorWarn and smoke uses accidentColor, so only animal and fog share
        // the nature category colour.
        CommunityCategoryItem.Report report5 = new CommunityCategoryItem.Report(ReportType.STRONG_WIND, "comm_strong_wind", AirKt.getAir(Icons.Filled.INSTANCE), ColorWarn);
        reportArr[4] = report5;
        CommunityCategoryItem.Report report6 = new CommunityCategoryItem.Report(ReportType.SMOKE_POLLUTION, "comm_smoke", LocalFireDepartmentKt.getLocalFireDepartment(Icons.Filled.INSTANCE), accidentColor);
        reportArr[5] = report6;
        List listA = CollectionsKt.listOf(reportArr);
        List<CommunityCategoryItem> list2 = listA;
        // Id "nature" groups the six hazards just built. Their colours differ from item to item,
        // as set above.
        CommunityCategory communityCategory = new CommunityCategory("nature", "comm_cat_nature", natureCategoryIcon, ColorNature, list2);
        ImageVector mapCategoryIcon = MapKt.getMap(Icons.Filled.INSTANCE);
        ReportType reportType2 = ReportType.WRONG_SPEED_LIMIT;
        ImageVector speedLimitIcon = SpeedKt.getSpeed(Icons.Filled.INSTANCE);
        long j = ColorMap;
        // j holds ColorMap and is passed to every map item and to the map category below.
        CommunityCategoryItem.Report report7 = new CommunityCategoryItem.Report(reportType2, "comm_wrong_speed_limit", speedLimitIcon, j);
        ImageVector wrongRoadNameIcon = SignpostKt.getSignpost(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Report report8 = new CommunityCategoryItem.Report(ReportType.WRONG_ROAD_NAME, "comm_wrong_road_name", wrongRoadNameIcon, j);
        CommunityCategoryItem.Report report9 = new CommunityCategoryItem.Report(ReportType.WRONG_DIRECTION, "comm_wrong_direction", DirectionsKt.getDirections(Icons.Filled.INSTANCE), j);
        CommunityCategoryItem.Report report10 = new CommunityCategoryItem.Report(ReportType.MISSING_ROAD, "comm_missing_road", AddRoadKt.getAddRoad(Icons.Filled.INSTANCE), j);
        ReportType reportType3 = ReportType.WRONG_TURN_RESTRICTION;
        ImageVector turnRestrictionIcon = NoMeetingRoomKt.getNoMeetingRoom(Icons.Filled.INSTANCE);
        // Five map-correction reports. The turn-restriction item is built inline as the last
        // element.
        List listA2 = CollectionsKt.listOf(new CommunityCategoryItem.Report[]{report7, report8, report9, report10, new CommunityCategoryItem.Report(reportType3, "comm_wrong_turn_restriction", turnRestrictionIcon, j)});
        List<CommunityCategoryItem> list3 = listA2;
        CommunityCategory communityCategory2 = new CommunityCategory("map", "comm_cat_map", mapCategoryIcon, j, list3);
        ImageVector stationsCategoryIcon = LocalGasStationKt.getLocalGasStation(Icons.Filled.INSTANCE);
        // From here the items are Poi entries keyed by PoiStateType, not Report entries. Only the
        // PoiStateType overloads of categoryItemFor and familyIdFor can find them.
        PoiStateType poiStateType = PoiStateType.CHARGING_AVAILABILITY;
        ImageVector chargingIcon = EvStationKt.getEvStation(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Poi poi = new CommunityCategoryItem.Poi(poiStateType, "comm_charging_avail", chargingIcon, ColorInfo);
        CommunityCategoryItem.Poi poi2 = new CommunityCategoryItem.Poi(PoiStateType.CHARGING_OUT_OF_ORDER, "comm_charging_out", PowerOffKt.getPowerOff(Icons.Filled.INSTANCE), accidentColor);
        // Charging price reuses the charging-availability icon, and fuel price shares the
        // LocalGasStation icon with fuel out of stock. Out-of-order, out-of-stock and closed
        // states use accidentColor; the other states use ColorInfo.
        CommunityCategoryItem.Poi poi3 = new CommunityCategoryItem.Poi(PoiStateType.CHARGING_PRICE, "comm_charging_price", EvStationKt.getEvStation(Icons.Filled.INSTANCE), ColorInfo);
        CommunityCategoryItem.Poi poi4 = new CommunityCategoryItem.Poi(PoiStateType.FUEL_PRICE, "comm_fuel_price", LocalGasStationKt.getLocalGasStation(Icons.Filled.INSTANCE), ColorInfo);
        CommunityCategoryItem.Poi poi5 = new CommunityCategoryItem.Poi(PoiStateType.FUEL_OUT_OF_STOCK, "comm_fuel_out", LocalGasStationKt.getLocalGasStation(Icons.Filled.INSTANCE), accidentColor);
        CommunityCategoryItem.Poi poi6 = new CommunityCategoryItem.Poi(PoiStateType.HYDROGEN_AVAILABILITY, "comm_hydrogen", PropaneTankKt.getPropaneTank(Icons.Filled.INSTANCE), ColorInfo);
        CommunityCategoryItem.Poi poi7 = new CommunityCategoryItem.Poi(PoiStateType.PARKING_SATURATION, "comm_parking", LocalParkingKt.getLocalParking(Icons.Filled.INSTANCE), ColorInfo);
        PoiStateType poiStateType2 = PoiStateType.STATION_CLOSED;
        ImageVector stationClosedIcon = DoNotDisturbOnKt.getDoNotDisturbOn(Icons.Filled.INSTANCE);
        CommunityCategoryItem.Poi poi8 = new CommunityCategoryItem.Poi(poiStateType2, "comm_station_closed", stationClosedIcon, accidentColor);
        // Eight POI entries, in the order the stations category lists them.
        List listA3 = CollectionsKt.listOf(new CommunityCategoryItem.Poi[]{poi, poi2, poi3, poi4, poi5, poi6, poi7, poi8});
        // The stations category is tinted ColorInfo, while its out-of-order, out-of-stock and
        // closed entries use accidentColor.
        CommunityCategory communityCategory3 = new CommunityCategory("stations", "comm_cat_stations", stationsCategoryIcon, ColorInfo, listA3);
        // The slot order here fixes the category order of COMMUNITY_CATEGORIES, and with it the
        // scan order of every lookup.
        CommunityCategory[] communityCategoryArr = new CommunityCategory[5];
        communityCategoryArr[0] = trafficCategory;
        communityCategoryArr[1] = roadCategory;
        communityCategoryArr[2] = communityCategory;
        communityCategoryArr[3] = communityCategory2;
        communityCategoryArr[4] = communityCategory3;
        List listA4 = CollectionsKt.listOf(communityCategoryArr);
        COMMUNITY_CATEGORIES = listA4;
    }

    /**
     * Returns the same list instance that was built at class load. No copy is made here.
     */
    public static final List<CommunityCategory> getCOMMUNITY_CATEGORIES() {
        return COMMUNITY_CATEGORIES;
    }

    /**
     * Delegates to poiCategoryItems, which yields every item of the category, Report and Poi
     * alike, with no filtering by kind.
     */
    public static Sequence<CommunityCategoryItem> poiItemsOf(CommunityCategory category) {
        return poiCategoryItems(category);
    }

    /**
     * Delegates to reportCategoryItems, which also yields every item of the category whatever its
     * kind.
     */
    public static Sequence<CommunityCategoryItem> reportItemsOf(CommunityCategory category) {
        return reportCategoryItems(category);
    }

    private static final Sequence<CommunityCategoryItem> reportCategoryItems(CommunityCategory category) {
        // asSequence wraps the category's item list lazily, so the result matches poiCategoryItems
        // for the same category.
        return CollectionsKt.asSequence(category.getItems());
    }

    private static final Sequence<CommunityCategoryItem> poiCategoryItems(CommunityCategory category) {
        // Same body as reportCategoryItems: a lazy sequence over the full item list.
        return CollectionsKt.asSequence(category.getItems());
    }

    // Flattens the items of all categories and returns the first report of the given type.
    public static final CommunityCategoryItem.Report categoryItemFor(ReportType reportType) {
        Sequence<CommunityCategory> categories = CollectionsKt.asSequence(COMMUNITY_CATEGORIES);
        // flatMapIterable joins each category's items in category order, traffic first and
        // stations last, without building a combined list.
        Sequence<CommunityCategoryItem> items = SequencesKt.flatMapIterable(categories, CommunityCategory::getItems);
        // With sendWhen true, FilteringSequence keeps only the items for which ReportFilter
        // answers true, that is only Report entries. Nothing is evaluated until the iterator is
        // pulled.
        FilteringSequence<CommunityCategoryItem> reports = new FilteringSequence<>(items, true, ReportFilter.INSTANCE);
        Iterator<CommunityCategoryItem> iterator = reports.iterator();
        Object next = null;
        // The loop stops at the first match. For ReportType.ICE_RISK it passes 8 traffic, 8 road,
        // animal and fog, then returns the "comm_ice" item as the 19th report, and it never
        // reaches the stations POIs.
        while (iterator.hasNext()) {
            Object next2 = iterator.next();
            // The cast cannot fail, because the filter has already dropped every non-Report item.
            if (((CommunityCategoryItem.Report) next2).getType() == reportType) {
                next = next2;
                break;
            }
        }
        // Returns null when no category lists a report of the given type.
        return (CommunityCategoryItem.Report) next;
    }

    public static final String familyIdFor(ReportType reportType) {
        // Walks the categories directly rather than through sequences, so it can return the
        // category that owns the match instead of the item.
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
            // A category with an empty item list is skipped without touching its iterator.
            if (items != null && items.isEmpty()) {
                continue;
            }
            Iterator it2 = items.iterator();
            while (it2.hasNext()) {
                CommunityCategoryItem communityCategoryItem = (CommunityCategoryItem) it2.next();
                // The instanceof check skips POI entries, so only reports are compared with
                // reportType.
                if ((communityCategoryItem instanceof CommunityCategoryItem.Report) && ((CommunityCategoryItem.Report) communityCategoryItem).getType() == reportType) {
                    obj = next;
                    // The labelled break leaves both loops at once, so the first category in list
                    // order that holds the type wins.
                    break outer;
                }
            }
        }
        CommunityCategory communityCategory2 = (CommunityCategory) obj;
        if (communityCategory2 != null) {
            // For example, ReportType.FLOODING is found in the second category, so this returns
            // "road".
            return communityCategory2.getId();
        }
        // Returns null when no category lists a report of the given type.
        return null;
    }

    // Flattens the items of all categories and returns the first POI entry of the given type.
    public static final CommunityCategoryItem.Poi categoryItemFor(PoiStateType poiStateType) {
        Sequence<CommunityCategory> categories = CollectionsKt.asSequence(COMMUNITY_CATEGORIES);
        Sequence<CommunityCategoryItem> items = SequencesKt.flatMapIterable(categories, CommunityCategory::getItems);
        // PoiFilter keeps only Poi entries, so the 27 reports in the first four categories are
        // stepped over lazily before any comparison is made.
        FilteringSequence<CommunityCategoryItem> pois = new FilteringSequence<>(items, true, PoiFilter.INSTANCE);
        Iterator<CommunityCategoryItem> iterator = pois.iterator();
        Object next = null;
        while (iterator.hasNext()) {
            Object next2 = iterator.next();
            // The cast is sound because the filter passes only Poi items. The first entry of the
            // matching type ends the search.
            if (((CommunityCategoryItem.Poi) next2).getType() == poiStateType) {
                next = next2;
                break;
            }
        }
        // Returns null when no category lists a POI entry of the given state type.
        return (CommunityCategoryItem.Poi) next;
    }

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
            // Empty categories are skipped, as in the ReportType overload.
            if (items != null && items.isEmpty()) {
                continue;
            }
            Iterator it2 = items.iterator();
            while (it2.hasNext()) {
                CommunityCategoryItem communityCategoryItem = (CommunityCategoryItem) it2.next();
                // Only Poi items are compared here, so a report can never match a PoiStateType.
                if ((communityCategoryItem instanceof CommunityCategoryItem.Poi) && ((CommunityCategoryItem.Poi) communityCategoryItem).getType() == poiStateType) {
                    obj = next;
                    // Leaves both loops together. With the current data every POI type resolves to
                    // the stations category.
                    break outer;
                }
            }
        }
        CommunityCategory communityCategory2 = (CommunityCategory) obj;
        if (communityCategory2 != null) {
            // For example, PoiStateType.FUEL_PRICE is found only in the fifth category, so this
            // returns "stations".
            return communityCategory2.getId();
        }
        // Returns null when no category lists a POI entry of the given state type.
        return null;
    }
}
