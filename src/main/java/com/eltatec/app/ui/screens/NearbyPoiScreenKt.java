/*
 * Builds the nearby points-of-interest screen: a scaffold with a top bar built from onClose and a
 * body that is a lazy list of POI sections, plus detail dialogs for a chosen fuel or charging
 * station. NearbyPoiScreen collects the show-station-info setting and the community POI flow, and
 * remembers two nullable selection states. These values travel through lambdas to
 * NearbyPoiScreenBody, which fills the list through NearbyPoiList and opens a dialog for each
 * selection that is non-null. selectFuelPoi and selectChargingPoi write a POI into the matching
 * state and the clear methods write null back, so those two states are the only link between the
 * list and the dialogs.
 */
package com.eltatec.app.ui.screens;

import android.content.Context;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.data.community.CommunityPoiState;
import com.eltatec.app.data.community.CommunityRepository;
import com.eltatec.app.engine.NearbyPoi;
import com.eltatec.app.engine.NearbyPois;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.List;

import unnamed.ActionCallback;
import unnamed.CaptureLambda;
import unnamed.ChangedFlags;
import unnamed.ChargingIcon;
import unnamed.ColorFactory;
import unnamed.CommonFunctions;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdaFactory;
import unnamed.ComposeStateFactory;
import unnamed.ComposerEmptyKey;
import unnamed.ComposerSetters;
import unnamed.CompositionLocals;
import unnamed.EmptyMarker;
import unnamed.FixedPadding;
import unnamed.FuelIcon;
import unnamed.IconButtons;
import unnamed.IndexedLambda;
import unnamed.ItemScope;
import unnamed.ListContentScope;
import unnamed.ModifierChain;
import unnamed.ModifierCompanion;
import unnamed.MutableValueState;
import unnamed.PaddingHelper;
import unnamed.PaddingSpec;
import unnamed.ParkingIcon;
import unnamed.PoiLambda;
import unnamed.PoiListLambda;
import unnamed.PoiSectionLambda;
import unnamed.RecomposeLambda;
import unnamed.RestartScope;
import unnamed.ScreenLambda;
import unnamed.SelectLambda;
import unnamed.SizeModifiers;
import unnamed.SpacedArrangement;
import unnamed.StateActionLambda;
import unnamed.TopBars;
import unnamed.UiComposer;
import unnamed.UiComposerImpl;
import unnamed.UnitValue;
import unnamed.ValueCallback;
import unnamed.ValueState;
import unnamed.VectorIcon;

public final class NearbyPoiScreenKt {

    /**
     * Entry point for the screen; pois supplies the four POI lists and onClose is handed to the
     * top bar.
     */
    public static final void NearbyPoiScreen(final NearbyPois pois, final ActionCallback onClose, UiComposer $composer, final int $changed) {
        // getClass() is a null check: a null pois or onClose throws NullPointerException before
        // any composition work starts.
        pois.getClass();
        onClose.getClass();
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        $composer2.startRestartGroup(1327538197);
        int $dirty = $changed;
        // Bits 2 and 4 describe pois, and 16 and 32 describe onClose. If the caller set neither
        // bit of a pair, the composer compares the argument itself and records 4 or 32 for
        // changed, 2 or 16 for unchanged.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.changedInstance(pois) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.changedInstance(onClose) ? 32 : 16;
        }
        // (dirty & 19) equals 18 only when both arguments were recorded as unchanged and bit 0 is
        // clear; only in that case is the body skipped. For example, $changed of 0 with pois
        // unchanged and onClose changed gives 2 | 32, masked to 2, so the body runs.
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            // A Boolean state that follows the settings flow; every read goes through
            // readShowStationInfo.
            MutableValueState showStationInfo = ComposeStateFactory.collectAsState(AppSettings.INSTANCE.getShowStationInfoFlow(), $composer2, 0);
            Context context = (Context) $composer2.consume(CompositionLocals.LOCAL_CONTEXT);
            // EMPTY means this slot holds nothing yet, so the repository is fetched with the local
            // context only once and reused on later passes.
            Object it = $composer2.rememberedValue();
            EmptyMarker emptyMarker = ComposerEmptyKey.EMPTY;
            if (it == emptyMarker) {
                it = CommunityRepository.Companion.get(context);
                $composer2.updateRememberedValue(it);
            }
            CommunityRepository communityRepository = (CommunityRepository) it;
            MutableValueState communityPois = ComposeStateFactory.collectAsState(communityRepository.getActivePoisFlow(), $composer2, 0);
            // Remembered slots are read in call order. The fuel selection comes first and the
            // charging selection second, both starting at null, so no dialog is open at first.
            Object it2 = $composer2.rememberedValue();
            if (it2 == emptyMarker) {
                it2 = ComposeStateFactory.mutableStateOf(null);
                $composer2.updateRememberedValue(it2);
            }
            MutableValueState selectedFuel$delegate = (MutableValueState) it2;
            Object it3 = $composer2.rememberedValue();
            if (it3 == emptyMarker) {
                it3 = ComposeStateFactory.mutableStateOf(null);
                $composer2.updateRememberedValue(it3);
            }
            MutableValueState selectedCharging$delegate = (MutableValueState) it3;
            // The first lambda builds the top bar from onClose. The content lambda captures the
            // five values NearbyPoiScreenBody takes besides the padding that the scaffold
            // supplies.
            ComposeStateFactory.scaffold(null, ComposableLambdaFactory.rememberLambda(-241117999, new ScreenLambda(onClose, 15), $composer2), null, null, null, 0, TokensKt.getBgDark($composer2, 0), 0L, null, ComposableLambdaFactory.rememberLambda(1504711206, new PoiListLambda(showStationInfo,pois,selectedCharging$delegate,selectedFuel$delegate,communityPois), $composer2), $composer2, 805306416, 445);
        } else {
            $composer2.skipToGroupEnd();
        }
        // When a restart scope exists, it stores a block that calls this method again with the
        // same pois, onClose and original $changed.
        RestartScope rcScope = $composer2.endRestartGroup();
        if (rcScope != null) {
            rcScope.updateBlock = new RecomposeLambda(pois, onClose, $changed, 1);
        }
    }

    private static final boolean readShowStationInfo(ValueState value) {
        return (Boolean) value.getValue();
    }

    /**
     * Scaffold content: the POI list padded by innerPadding, then up to two detail dialogs. The
     * fuel dialog is emitted first, but the two are independent, so both show when both selections
     * are set.
     */
    private static final UnitValue buildNearbyPoiScreenBody(final ValueState showStationInfo, final NearbyPois pois, final MutableValueState selectedCharging$delegate, final MutableValueState selectedFuel$delegate, final ValueState communityPois, PaddingSpec innerPadding, UiComposer $composer, int $changed) {
        innerPadding.getClass();
        int $dirty = $changed;
        if (($changed & 6) == 0) {
            // Only innerPadding is compared here; the other arguments are the same captured
            // objects on every call.
            $dirty |= ((UiComposerImpl) $composer).changed(innerPadding) ? 4 : 2;
        }
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($dirty & 1, ($dirty & 19) != 18)) {
            // The list fills the whole space and is then inset by the scaffold's padding, so it
            // stays clear of the top bar.
            ModifierChain fillMaxSize$default = PaddingHelper.padding(SizeModifiers.fillMaxSize(ModifierCompanion.INSTANCE, 1.0f), innerPadding);
            // The list content gets 16 on the left and right and 12 on the top and bottom.
            FixedPadding contentPadding = new FixedPadding(16.0f, 12.0f, 16.0f, 12.0f);
            // Items are spaced 20 apart.
            SpacedArrangement itemSpacing = new SpacedArrangement(20.0f, true, new IndexedLambda(13));
            UiComposerImpl $composer3 = $composer2;
            // The list builder is rebuilt only when showStationInfo or pois changes. The selection
            // states are the same holders on every pass, so they need no check.
            boolean invalid = ($composer3.changed(showStationInfo) | $composer3.changedInstance(pois));
            Object it = $composer3.rememberedValue();
            if (invalid || it == ComposerEmptyKey.EMPTY) {
                it = new CaptureLambda(pois, showStationInfo, selectedCharging$delegate, selectedFuel$delegate,7);
                $composer3.updateRememberedValue(it);
            }
            ComposeStateFactory.lazyColumn(fillMaxSize$default, null, contentPadding, itemSpacing, null, null, false, null, (ValueCallback) it, $composer2, 24960, 490);
            // A non-null fuel selection opens the fuel station dialog with the current community
            // POI states.
            NearbyPoi fuelPoi = readFuelPoi(selectedFuel$delegate);
            if (fuelPoi == null) {
                // Each branch opens a replace group under its own key and closes it with
                // end(false), so the with-dialog and without-dialog layouts stay separate in the
                // composition.
                $composer3.startReplaceGroup(281125401);
                $composer2.end(false);
            } else {
                $composer3.startReplaceGroup(281125402);
                UiComposerImpl $composer4 = $composer2;
                List<CommunityPoiState> readNearbyPoiList = readNearbyPoiList(communityPois);
                Object it2 = $composer4.rememberedValue();
                if (it2 == ComposerEmptyKey.EMPTY) {
                    // The dismiss callback captures the fuel selection state; it is created once
                    // because that holder never changes.
                    it2 = new StateActionLambda(selectedFuel$delegate, 22);
                    $composer4.updateRememberedValue(it2);
                }
                FuelStationDetailDialogKt.FuelStationDetailDialog(fuelPoi, readNearbyPoiList, (ActionCallback) it2, $composer2, 384);
                $composer2.end(false);
            }
            // The same pattern applies to the charging selection, with different group keys and
            // its own dismiss callback.
            NearbyPoi chargingPoi = readChargingPoi(selectedCharging$delegate);
            if (chargingPoi == null) {
                $composer3.startReplaceGroup(281427217);
                $composer2.end(false);
            } else {
                $composer3.startReplaceGroup(281427218);
                UiComposerImpl $composer5 = $composer2;
                List<CommunityPoiState> readNearbyPoiList2 = readNearbyPoiList(communityPois);
                Object it3 = $composer5.rememberedValue();
                if (it3 == ComposerEmptyKey.EMPTY) {
                    it3 = new StateActionLambda(selectedCharging$delegate, 23);
                    $composer5.updateRememberedValue(it3);
                }
                ChargingStationDetailDialogKt.ChargingStationDetailDialog(chargingPoi, readNearbyPoiList2, (ActionCallback) it3, $composer2, 384);
                $composer2.end(false);
            }
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Adds the list items in order. If station info is on, the first item is a charging section
     * for an electric vehicle whose charging list is not empty, or otherwise a fuel section. Two
     * items built from pois always follow. With station info off, an electric vehicle with no
     * charging POIs also yields just those two items.
     */
    private static final UnitValue buildNearbyPoiList(NearbyPois pois, ValueState showStationInfo, MutableValueState selectedCharging$delegate, MutableValueState selectedFuel$delegate, ListContentScope lazyListScope) {
        lazyListScope.getClass();
        if (readShowStationInfo(showStationInfo)) {
            // The vehicle type is read directly from AppSettings, not collected as state.
            if (AppSettings.INSTANCE.isElectricVehicle()) {
                if (!pois.getCharging().isEmpty()) {
                    PoiSectionLambda it = new PoiSectionLambda(pois, selectedCharging$delegate,0);
                    ListContentScope.addItem(lazyListScope, null, new ComposableBlock(-488850356, it, true), 3);
                }
            } else {
                // Unlike the charging branch, the fuel section is added even when pois.getFuel()
                // is empty.
                PoiSectionLambda it2 = new PoiSectionLambda(pois, selectedFuel$delegate,1);
                ListContentScope.addItem(lazyListScope, null, new ComposableBlock(-205527558, it2, true), 3);
            }
        }
        // These two items do not depend on any setting, so they are always the last entries of the
        // list.
        PoiLambda it3 = new PoiLambda(pois,1);
        ListContentScope.addItem(lazyListScope, null, new ComposableBlock(-660416453, it3, true), 3);
        PoiLambda it4 = new PoiLambda(pois,0);
        ListContentScope.addItem(lazyListScope, null, new ComposableBlock(-519866318, it4, true), 3);
        return UnitValue.INSTANCE;
    }

    /**
     * List item that shows the charging POIs under the "poi_charging" label with a remembered
     * selection callback.
     */
    private static final UnitValue buildNearbyChargingSection(final NearbyPois pois, final MutableValueState selectedCharging$delegate, ItemScope $this$item, UiComposer $composer, int $changed) {
        $this$item.getClass();
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            VectorIcon icon = ChargingIcon.getVector();
            long jE = ColorFactory.color(4280723098L);
            String title = AppSettings.INSTANCE.label("poi_charging");
            List<NearbyPoi> charging = pois.getCharging();
            // The callback is created once per item slot and captures only the charging selection
            // state.
            Object it2 = $composer2.rememberedValue();
            if (it2 == ComposerEmptyKey.EMPTY) {
                it2 = new SelectLambda(selectedCharging$delegate, 10);
                $composer2.updateRememberedValue(it2);
            }
            GpsScreenDialogsKt.NearbyPoiSection_8V94_ZQ(icon, jE, title, charging, (ValueCallback) it2, $composer2, 24624, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Stores the tapped POI as the charging selection, which opens its dialog on the next body
     * pass. A null POI throws NullPointerException through the getClass() check.
     */
    private static final UnitValue selectChargingPoiAction(MutableValueState selectedCharging$delegate, NearbyPoi it) {
        it.getClass();
        writeChargingPoi(selectedCharging$delegate, it);
        return UnitValue.INSTANCE;
    }

    /**
     * Same layout as the charging section, but for pois.getFuel() with the "poi_fuel" label and
     * the fuel selection state.
     */
    private static final UnitValue buildNearbyFuelSection(final NearbyPois pois, final MutableValueState selectedFuel$delegate, ItemScope $this$item, UiComposer $composer, int $changed) {
        $this$item.getClass();
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            VectorIcon icon = FuelIcon.getVector();
            long jE = ColorFactory.color(4282622023L);
            String title = AppSettings.INSTANCE.label("poi_fuel");
            List<NearbyPoi> fuel = pois.getFuel();
            Object it2 = $composer2.rememberedValue();
            if (it2 == ComposerEmptyKey.EMPTY) {
                it2 = new SelectLambda(selectedFuel$delegate, 11);
                $composer2.updateRememberedValue(it2);
            }
            GpsScreenDialogsKt.NearbyPoiSection_8V94_ZQ(icon, jE, title, fuel, (ValueCallback) it2, $composer2, 24624, 0);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Stores the tapped POI as the fuel selection; a null argument throws NullPointerException.
     */
    private static final UnitValue selectFuelPoiAction(MutableValueState selectedFuel$delegate, NearbyPoi it) {
        it.getClass();
        writeFuelPoi(selectedFuel$delegate, it);
        return UnitValue.INSTANCE;
    }

    /**
     * Parking is passed a null callback, so no parking POI can become a selection or open a dialog
     * here.
     */
    private static final UnitValue buildNearbyParkingSection(final NearbyPois pois, ItemScope $this$item, UiComposer $composer, int $changed) {
        $this$item.getClass();
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            GpsScreenDialogsKt.NearbyPoiSection_8V94_ZQ(ParkingIcon.getVector(), ColorFactory.color(4280191205L), AppSettings.INSTANCE.label("poi_parking"), pois.getParking(), null, $composer2, 48, 16);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Services also pass a null callback and use an icon from CommonFunctions instead of a vector
     * getter.
     */
    private static final UnitValue buildNearbyServicesSection(final NearbyPois pois, ItemScope $this$item, UiComposer $composer, int $changed) {
        $this$item.getClass();
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($changed & 1, ($changed & 17) != 16)) {
            GpsScreenDialogsKt.NearbyPoiSection_8V94_ZQ(CommonFunctions.servicesIcon(), ColorFactory.color(4294940672L), AppSettings.INSTANCE.label("poi_services"), pois.getServices(), null, $composer2, 48, 16);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Writes null to the fuel selection, so the fuel dialog branch is not taken on the next pass.
     */
    private static final UnitValue clearFuelPoiAction(MutableValueState selectedFuel$delegate) {
        writeFuelPoi(selectedFuel$delegate, null);
        return UnitValue.INSTANCE;
    }

    private static final UnitValue clearChargingPoiAction(MutableValueState selectedCharging$delegate) {
        writeChargingPoi(selectedCharging$delegate, null);
        return UnitValue.INSTANCE;
    }

    /**
     * Restart path: calls NearbyPoiScreen again with bit 0 added to the stored $changed. The
     * trailing int is not used.
     */
    private static final UnitValue recomposeNearbyPoiScreen(final NearbyPois pois, final ActionCallback onClose, final int $changed, UiComposer $composer, final int i) {
        NearbyPoiScreen(pois, onClose, $composer, ChangedFlags.update($changed | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * These unchecked casts assume the community flow holds a list and the selection states hold
     * only NearbyPoi or null.
     */
    private static final List<CommunityPoiState> readNearbyPoiList(ValueState value) {
        return (List) value.getValue();
    }

    private static final NearbyPoi readFuelPoi(MutableValueState state) {
        return (NearbyPoi) state.getValue();
    }

    private static final void writeFuelPoi(MutableValueState state, NearbyPoi value) {
        state.setValue(value);
    }

    private static final NearbyPoi readChargingPoi(MutableValueState state) {
        return (NearbyPoi) state.getValue();
    }

    private static final void writeChargingPoi(MutableValueState state, NearbyPoi value) {
        state.setValue(value);
    }

    /**
     * Top bar with a title taken from a shared lambda and a second slot built from onClose. The
     * background uses the same dark token as the scaffold.
     */
    private static final UnitValue buildNearbyPoiTopBar(final ActionCallback onClose, UiComposer $composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        // Here (changed & 3) is compared with 2, because this lambda tracks only bits 0 and 1.
        if ($composer2.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            TopBars.topAppBar(ComposableSingletons$NearbyPoiScreenKt.INSTANCE.getLambda$2198933$app(), null, ComposableLambdaFactory.rememberLambda(669580823, new ScreenLambda(onClose, 14), $composer2), null, 0.0f, null, ComposerSetters.topBarColors(TokensKt.getBgDark($composer2, 0), $composer2), $composer2, 390, 186);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Places an icon button that receives onClose, with its icon taken from a shared lambda.
     */
    private static final UnitValue buildNearbyPoiBottomBar(final ActionCallback onClose, UiComposer $composer, int $changed) {
        UiComposerImpl $composer2 = (UiComposerImpl) $composer;
        if ($composer2.shouldExecute($changed & 1, ($changed & 3) != 2)) {
            IconButtons.iconButton(onClose, null, false, null, null, ComposableSingletons$NearbyPoiScreenKt.INSTANCE.getLambda$929154613$app(), $composer2, 1572864, 62);
        } else {
            $composer2.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * The public methods below have the same parameters as the private builders they forward to
     * and add nothing else.
     */
    public static UnitValue NearbyPoiScreenBody(ValueState p0, NearbyPois p1, MutableValueState p2, MutableValueState p3, ValueState p4, PaddingSpec p5, UiComposer p6, int p7) {
        return buildNearbyPoiScreenBody(p0, p1, p2, p3, p4, p5, p6, p7);
    }

    public static UnitValue NearbyPoiTopBar(ActionCallback p0, UiComposer p1, int p2) {
        return buildNearbyPoiTopBar(p0, p1, p2);
    }

    public static UnitValue NearbyPoiBottomBar(ActionCallback p0, UiComposer p1, int p2) {
        return buildNearbyPoiBottomBar(p0, p1, p2);
    }

    public static UnitValue NearbyParkingSection(NearbyPois p0, ItemScope p1, UiComposer p2, int p3) {
        return buildNearbyParkingSection(p0, p1, p2, p3);
    }

    public static UnitValue NearbyChargingSection(NearbyPois p0, MutableValueState p1, ItemScope p2, UiComposer p3, int p4) {
        return buildNearbyChargingSection(p0, p1, p2, p3, p4);
    }

    public static UnitValue selectChargingPoi(MutableValueState p0, NearbyPoi p1) {
        return selectChargingPoiAction(p0, p1);
    }

    public static UnitValue selectFuelPoi(MutableValueState p0, NearbyPoi p1) {
        return selectFuelPoiAction(p0, p1);
    }

    public static UnitValue NearbyPoiList(NearbyPois p0, ValueState p1, MutableValueState p2, MutableValueState p3, ListContentScope p4) {
        return buildNearbyPoiList(p0, p1, p2, p3, p4);
    }

    public static UnitValue NearbyServicesSection(NearbyPois p0, ItemScope p1, UiComposer p2, int p3) {
        return buildNearbyServicesSection(p0, p1, p2, p3);
    }

    public static UnitValue clearChargingPoi(MutableValueState p0) {
        return clearChargingPoiAction(p0);
    }

    public static UnitValue NearbyFuelSection(NearbyPois p0, MutableValueState p1, ItemScope p2, UiComposer p3, int p4) {
        return buildNearbyFuelSection(p0, p1, p2, p3, p4);
    }

    public static UnitValue NearbyPoiScreenRecomposed(NearbyPois p0, ActionCallback p1, int p2, UiComposer p3, int p4) {
        return recomposeNearbyPoiScreen(p0, p1, p2, p3, p4);
    }

    public static UnitValue clearFuelPoi(MutableValueState p0) {
        return clearFuelPoiAction(p0);
    }
}
