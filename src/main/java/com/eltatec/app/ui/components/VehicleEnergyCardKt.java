/*
 * Renders a card where the user sets up a vehicle's energy profile and sees its current fuel and
 * battery estimate. It reads the config, live state and selected-vehicle label from
 * VehicleEnergyStore and the vehicle type from AppSettings. VehicleEnergyCard decides whether a
 * picker button and a compact summary apply, then passes those flags, with the collected states,
 * to vehicleEnergyContentBody. That body lays out the title, the picker or summary, the editable
 * form, the state line and an optional footer button. Typed numbers and the chosen fuel kind are
 * written straight into the store, and the card shows whatever the store's flows then emit. The
 * public static methods at the bottom only forward to the private bodies.
 */
package com.eltatec.app.ui.components;

import com.eltatec.app.data.AppSettings;
import com.eltatec.app.data.vehicle.EnergyAutonomyEngine;
import com.eltatec.app.data.vehicle.FuelKind;
import com.eltatec.app.data.vehicle.VehicleEnergyConfig;
import com.eltatec.app.data.vehicle.VehicleEnergyState;
import com.eltatec.app.data.vehicle.VehicleEnergyStore;
import com.eltatec.app.ui.theme.TokensKt;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import unnamed.ScopeUpdateScope;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdaFactory;
import unnamed.Spacer;
import unnamed.ExhaustiveHelper;
import unnamed.SetFlagAction;
import unnamed.ComposeNodeConstructor;
import unnamed.WeightModifier;
import unnamed.ComposeUpdater;
import unnamed.FontWeight;
import unnamed.AlignmentConstants;
import unnamed.ButtonDefaultsHolder;
import unnamed.ActionLambda;
import unnamed.ThemeColors;
import unnamed.ComposerImpl;
import unnamed.KindLambda;
import unnamed.VerticalAlignment;
import unnamed.LocalColors;
import unnamed.StateSetter;
import unnamed.ComposerSetter;
import unnamed.FuelKindSelector;
import unnamed.ComposeNodeFields;
import unnamed.IconButtons;
import unnamed.VehicleEnergyContentLambda;
import unnamed.ComposerUtils;
import unnamed.ComposeNodeCompanion;
import unnamed.TextFieldStyle;
import unnamed.ExpandToggleAction;
import unnamed.Alignment;
import unnamed.TextComposable;
import unnamed.DropdownContent;
import unnamed.LayoutMeasureHelper;
import unnamed.ListBuilders;
import unnamed.SummaryRowUpdater;
import unnamed.DropdownMenuHost;
import unnamed.FuelKindUpdater;
import unnamed.ElectricIcons;
import unnamed.TextLambda;
import unnamed.ComposeStateFactory;
import unnamed.ColumnLayout;
import unnamed.MenuItems;
import unnamed.ButtonComposable;
import unnamed.ModifierCompanion;
import unnamed.ComposerEmptyKey;
import unnamed.ColumnPolicy;
import unnamed.Composer;
import unnamed.ComposeScope;
import unnamed.ColorFactory;
import unnamed.StateLambda;
import unnamed.CornerShapes;
import unnamed.ModifierChain;
import unnamed.State;
import unnamed.ComposeKey;
import unnamed.ActionCallback;
import unnamed.EmptyMarker;
import unnamed.LabelHelpers;
import unnamed.ClickHandler;
import unnamed.ListUtils;
import unnamed.Icon;
import unnamed.ThemeDefaults;
import unnamed.StringList;
import unnamed.SizeModifiers;
import unnamed.EnergyFieldUpdater;
import unnamed.ComposerNode;
import unnamed.FuelIcons;
import unnamed.ExposedDropdownScope;
import unnamed.DropdownDefaults;
import unnamed.TextUnitHelper;
import unnamed.ComposerSetters;
import unnamed.PaddingHelper;
import unnamed.UpdateHelper;
import unnamed.MutableValue;
import unnamed.RowLayout;
import unnamed.ComposableLambda;
import unnamed.StringConcat;
import unnamed.StringToFloat;
import unnamed.RowPolicy;

/**
 * Holds only static methods and no fields. All shared state lives in the store, in AppSettings or
 * in values remembered by the composer.
 */
public final class VehicleEnergyCardKt {

   /**
    * Numeric text field that keeps the user's raw typing on screen while it means the same number
    * as the stored value. Every edit is forwarded to onValueChange. Label, value and callback each
    * get their own group of bits in the changed mask, so the body can be skipped when none of them
    * changed.
    */
   private static final void EnergyField(String label, String value, Function1 onValueChange, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(1717646717);
      int dirty;
      // Each parameter owns a group of bits in $changed, and label's group starts at bit 1. When
      // the caller left label's comparison bits (mask 6) empty, the composer compares it with the
      // previous call and records 4 for different or 2 for same.
      if (($changed & 6) == 0) {
         dirty = (composer.changed(label) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      // value uses the next group (mask 48: 32 different, 16 same), and onValueChange the one
      // after (mask 384: 256 different, 128 same). The callback is compared by instance, not by
      // equality.
      if (($changed & 48) == 0) {
         dirty |= composer.changed(value) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         dirty |= composer.changedInstance(onValueChange) ? 256 : 128;
      }

      // 147 keeps bit 0 plus the "same" bit of each of the three groups. If all three read as
      // same, dirty & 147 is 2 \| 16 \| 128 = 146, and the body is skipped unless bit 0 forces it.
      // Example: a changed value gives 2 \| 32 \| 128, which masks to 130, so the field is drawn
      // again.
      if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
         TextFieldStyle fieldStyle = new TextFieldStyle(9, 123);
         ModifierChain modifier = SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F);
         ComposableLambda labelContent = ComposableLambdaFactory.remember(678052899, new TextLambda(label, 9), composer);
         // Shifting right by 3 moves value's bits from the second group into the first group's
         // position, so they can be handed on as the flags for the text field's first argument.
         int shiftedDirty = dirty >> 3;
         // The text as typed stays shown while it reads as the stored value ("1" for 1.0, "6." for 6.0,
         // a partial "-"); a value stored from elsewhere replaces it.
         Object remembered = composer.rememberedValue();
         // The typed text is remembered on the first composition only, seeded from value. Later
         // changes to value never reset it; the choice between it and value is made just below.
         if (remembered == ComposerEmptyKey.EMPTY) {
            remembered = ComposeStateFactory.mutableStateOf(value);
            composer.updateRememberedValue(remembered);
         }
         MutableValue typed = (MutableValue) remembered;
         // Example: a stored "6.0" and a typed "6." both parse to 6.0, so "6." stays shown. If the
         // store later holds 7.0 from elsewhere, "7.0" parses differently and replaces the typed
         // text. areEqual also treats two null parse results as equal.
         String shown = Intrinsics.areEqual(StringToFloat.parseOrNull((String) typed.getValue()), StringToFloat.parseOrNull(value)) ? (String) typed.getValue() : value;
         // Updates the local copy before forwarding, so the next composition compares the new text
         // against whatever value the caller then passes. The callback's return value is passed
         // back unchanged.
         Function1 onTyped = text -> {
            typed.setValue(text);
            return onValueChange.invoke(text);
         };
         ComposeStateFactory.outlinedTextField(shown, onTyped, modifier, false, false, null, labelContent, null, null, null, null, fieldStyle, null, true, 0, 0, null, null, composer, shiftedDirty & 14 | 1573248 | shiftedDirty & 112, 12779520, 8224696);
      } else {
         composer.skipToGroupEnd();
      }

      // A scope is returned only when this group can be recomposed on its own. The update block
      // stores the same three arguments and the original $changed so the function can be rerun
      // with them.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new EnergyFieldUpdater(label, value, onValueChange, $changed, 21);
      }

   }

   /**
    * Content for the text field's label slot: the label drawn as plain text with default styling.
    * ($changed & 3) != 2 lets it skip when its input reads as unchanged and no force bit is set.
    */
   private static final Unit energyFieldLabelContent(String label, Composer $composer, int $changed) {
      boolean shouldRun = ($changed & 3) != 2;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Restart entry for EnergyField. OR-ing 1 into the saved flags sets bit 0, which reaches
    * shouldExecute as its first argument and makes the body run even when every argument reads as
    * unchanged.
    */
   private static final Unit invokeEnergyFieldBody(String label, String value, Function1 onValueChange, int changed, Composer $composer, int ignoredChanged) {
      EnergyField(label, value, onValueChange, $composer, UpdateHelper.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * One-row readout of what is left: a column on the left with an optional litres line and an
    * optional battery-percentage line, followed by the estimated range. The range is fetched from
    * EnergyAutonomyEngine rather than taken from the arguments.
    */
   private static final void EnergyStateLine(VehicleEnergyConfig config, Float litersLeft, Float socPercent, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(694444213);
      int dirty;
      if (($changed & 48) == 0) {
         dirty = (composer.changed(litersLeft) ? 32 : 16) | $changed;
      } else {
         dirty = $changed;
      }

      if (($changed & 384) == 0) {
         dirty |= composer.changed(socPercent) ? 256 : 128;
      }

      // Only litersLeft (mask 48) and socPercent (mask 384) are checked. 145 keeps bit 0 and their
      // two "same" bits, so a masked value of 16 \| 128 = 144 means both are unchanged and the row
      // is skipped.
      if (composer.shouldExecute(dirty & 1, (dirty & 145) != 144)) {
         // Fetched on every run of the body. A null or non-positive result hides the range text
         // further down.
         Float rangeKm = EnergyAutonomyEngine.INSTANCE.estimatedRangeKm();
         ModifierCompanion base = ModifierCompanion.INSTANCE;
         ModifierChain rowModifier = SizeModifiers.fillMaxWidth(base, 1.0F);
         RowPolicy rowPolicy = RowLayout.measurePolicy(Alignment.rowArrangement, AlignmentConstants.rowTop, composer, 6);
         // The node setup below repeats for every Row and Column in this file. On the first
         // composition (inserting) a new node is created; later the existing one is reused. The
         // measure policy, composition locals, compound key hash and materialized modifier are
         // then written to it in that order.
         int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposerNode rowLocals = composer.currentLocals();
         ModifierChain rowMaterialized = LayoutMeasureHelper.materialize(composer, rowModifier);
         ComposeNodeCompanion.INSTANCE.getClass();
         ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
         ComposerSetters.set(composer, setMeasurePolicy, rowPolicy);
         ComposerSetter setLocals = ComposeNodeFields.setLocals;
         ComposerSetters.set(composer, setLocals, rowLocals);
         Integer keyHash = rowKeyHash;
         ComposerSetter setKeyHash = ComposeNodeFields.setKeyHash;
         ComposerSetters.set(composer, setKeyHash, keyHash);
         ComposeKey keyHashInit = ComposeNodeFields.keyHashInit;
         ComposerSetters.init(composer, keyHashInit);
         ComposerSetter setModifier = ComposeNodeFields.setModifier;
         ComposerSetters.set(composer, setModifier, rowMaterialized);
         // The inner column stacks the litres and percentage lines with start alignment and takes
         // no modifier beyond the bare base.
         ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Alignment.columnArrangement, AlignmentConstants.columnStart, composer, 0);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposerNode columnLocals = composer.currentLocals();
         ModifierChain columnMaterialized = LayoutMeasureHelper.materialize(composer, base);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetters.set(composer, setMeasurePolicy, columnPolicy);
         ComposerSetters.set(composer, setLocals, columnLocals);
         ComposerUtils.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, keyHashInit);
         ComposerSetters.set(composer, setModifier, columnMaterialized);
         // Both branches open a replace group with its own key, the empty one included. Switching
         // between null and non-null then swaps one group for another instead of shifting the
         // slots of everything that follows.
         if (litersLeft != null) {
            composer.startReplaceGroup(862660488);
            // String.format uses the default locale, so the decimal separator follows the device.
            // For example, 12.34 renders as "12.3 L restants".
            TextComposable.text(String.format("%.1f L restants", Arrays.copyOf(new Object[]{litersLeft}, 1)), null, TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.end(false);
         } else {
            composer.startReplaceGroup(862844039);
            composer.end(false);
         }

         if (socPercent != null) {
            composer.startReplaceGroup(862882634);
            // "%%" prints a literal percent sign and %.0f rounds to a whole number, so 76.6
            // renders as "77 % batterie".
            TextComposable.text(String.format("%.0f %% batterie", Arrays.copyOf(new Object[]{socPercent}, 1)), null, TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.end(false);
         } else {
            composer.startReplaceGroup(863064263);
            composer.end(false);
         }

         // Closes the inner column node. The range text that follows sits beside it in the row.
         composer.end(true);
         // The int cast truncates, so 312.9 km becomes "~312 km", and a positive range below 1 km
         // still passes the check and prints "~0 km". The colour is a fixed ARGB constant rather
         // than a theme token.
         if (rangeKm != null && rangeKm > 0.0F) {
            composer.startReplaceGroup(-282826546);
            String rangeText = StringConcat.concat("~", (int) rangeKm.floatValue(), " km");
            long rangeColor = ColorFactory.fromArgb(4279286145L);
            FontWeight rangeWeight = FontWeight.bold;
            TextComposable.text(rangeText, null, rangeColor, TextUnitHelper.sp(14), null, rangeWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-282444719);
            composer.end(false);
         }

         // Closes the outer row node opened at the top of the body.
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The update block captures config and both readings together with the original flags.
         scope.updateBlock = new EnergyFieldUpdater(config, litersLeft, socPercent, $changed, 22);
      }

   }

   private static final Unit energyStateLineBody(VehicleEnergyConfig config, Float litersLeft, Float socPercent, int changed, Composer $composer, int ignoredChanged) {
      EnergyStateLine(config, litersLeft, socPercent, $composer, UpdateHelper.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Exposed dropdown for choosing the fuel kind. Its open/closed flag is remembered locally, and
    * the box body, trailing icon and menu items all read or write it. kind is compared through
    * changedInt on its ordinal, so two calls with the same constant count as unchanged.
    */
   private static final void FuelKindDropdown(FuelKind kind, Function1 onSelect, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(-909504228);
      int dirty;
      if (($changed & 6) == 0) {
         dirty = (composer.changedInt(kind.ordinal()) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      if (($changed & 48) == 0) {
         dirty |= composer.changedInstance(onSelect) ? 32 : 16;
      }

      // 19 keeps bit 0 plus the "same" bits of kind (2) and onSelect (16). A masked value of 18
      // means both are unchanged.
      if (composer.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
         Object remembered = composer.rememberedValue();
         EmptyMarker empty = ComposerEmptyKey.EMPTY;
         if (remembered == empty) {
            // The menu starts closed on the first composition and keeps its state across
            // recompositions of this call.
            remembered = ComposeStateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
         }

         MutableValue expanded = (MutableValue) remembered;
         boolean isExpanded = isFuelKindMenuOpen(expanded);
         // The expand-change handler captures only the remembered flag, so it is built once and
         // the same instance is passed to the box on every recomposition.
         Object onExpandedChange = composer.rememberedValue();
         if (onExpandedChange == empty) {
            onExpandedChange = new SetFlagAction(expanded, 20);
            composer.updateRememberedValue(onExpandedChange);
         }

         // The box content is remembered under a fixed key and receives onSelect, the flag and
         // kind, so it can draw the field and the menu.
         DropdownMenuHost.box(isExpanded, (Function1) onExpandedChange, null, ComposableLambdaFactory.remember(1807413062, new DropdownContent(0, onSelect, expanded, kind), composer), composer, 3120);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new FuelKindUpdater(kind, onSelect, $changed, 0);
      }

   }

   /**
    * Unboxes the flag. In this file it is only seeded with Boolean.FALSE and written through
    * setFuelKindMenuOpen with a boolean.
    */
   private static final boolean isFuelKindMenuOpen(MutableValue expanded) {
      return (Boolean) expanded.getValue();
   }

   private static final void setFuelKindMenuOpen(MutableValue expanded, boolean value) {
      expanded.setValue(value);
   }

   /**
    * Ignores the requested value and flips the current one. Two change requests in a row therefore
    * bring the menu back to where it started.
    */
   private static final Unit toggleFuelKindMenu(MutableValue expanded, boolean requested) {
      setFuelKindMenuOpen(expanded, !isFuelKindMenuOpen(expanded));
      return Unit.INSTANCE;
   }

   /**
    * Body of the dropdown box: a field showing the current kind's label, anchored through
    * menuAnchor so the menu opens under it, and then the menu itself. Bit 8 of $changed chooses
    * whether the scope is compared by equality or by instance; the result records 4 for different
    * or 2 for same.
    */
   private static final Unit fuelKindDropdownBoxBody(FuelKind kind, MutableValue expanded, Function1 onSelect, ExposedDropdownScope scope, Composer $composer, int $changed) {
      scope.getClass();
      if (($changed & 6) == 0) {
         $changed |= (($changed & 8) == 0 ? ((ComposerImpl) $composer).changed(scope) : ((ComposerImpl) $composer).changedInstance(scope)) ? 4 : 2;
      }

      boolean shouldRun = ($changed & 19) != 18;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         // The label is looked up on every run, so a changed label in AppSettings appears on the
         // next recomposition.
         String text = labelFor(kind, composer, 0);
         ModifierChain modifier = SizeModifiers.fillMaxWidth(scope.menuAnchor(), 1.0F);
         // The field's change handler is remembered once with no key, so the same instance is
         // passed every time.
         Object onValueChange = composer.rememberedValue();
         EmptyMarker empty = ComposerEmptyKey.EMPTY;
         if (onValueChange == empty) {
            onValueChange = new StateLambda(11);
            composer.updateRememberedValue(onValueChange);
         }

         ComposeStateFactory.outlinedTextField(text, (Function1) onValueChange, modifier, false, true, null, ComposableSingletons$VehicleEnergyCardKt.INSTANCE.getLambda$948961004$app(), null, null, ComposableLambdaFactory.remember(1317672815, new ExpandToggleAction(expanded, 0), composer), null, null, null, false, 0, 0, null, null, composer, 806903856, 0, 8388008);
         // The flag is read again after the field, so the menu opens or closes according to its
         // value at this point of the body.
         boolean menuOpen = isFuelKindMenuOpen(expanded);
         Object onDismiss = composer.rememberedValue();
         if (onDismiss == empty) {
            // The dismiss handler captures only the flag and is built once.
            onDismiss = new StateSetter(expanded, 23);
            composer.updateRememberedValue(onDismiss);
         }

         // $changed << 3 & 112 moves the scope's comparison bits (mask 6) into the mask-112 group
         // of the last flags argument, and 6 is OR-ed in alongside.
         scope.menu(menuOpen, (ActionCallback) onDismiss, null, null, false, null, 0L, 0.0F, ComposableLambdaFactory.remember(798621640, new ActionLambda(onSelect, 18, expanded), composer), composer, 48, 6 | $changed << 3 & 112);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Accepts the text and discards it. getClass throws NullPointerException on null, so it serves
    * only as a null check on the argument.
    */
   private static final Unit ignoreStringBody(String text) {
      text.getClass();
      return Unit.INSTANCE;
   }

   /**
    * Trailing icon of the dropdown field, drawn from the current value of the open flag.
    */
   private static final Unit fuelKindDropdownIcon(MutableValue expanded, Composer $composer, int $changed) {
      boolean shouldRun = ($changed & 3) != 2;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         DropdownDefaults.INSTANCE.trailingIcon(isFuelKindMenuOpen(expanded), null, composer, 0);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Closes the menu without choosing a kind.
    */
   private static final Unit collapseDropdownBody(MutableValue expanded) {
      setFuelKindMenuOpen(expanded, false);
      return Unit.INSTANCE;
   }

   /**
    * Menu body with one item per FuelKind entry, in declaration order. Each iteration reads its
    * own remembered click handler in sequence, so the slot positions depend on the entry count
    * staying the same between compositions.
    */
   private static final Unit fuelKindMenuItemsBody(Function1 onSelect, MutableValue expanded, ComposeScope scope, Composer $composer, int $changed) {
      scope.getClass();
      boolean shouldRun = ($changed & 17) != 16;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         for (FuelKind kind : (Iterable<FuelKind>) FuelKind.getEntries()) {
            ComposableLambda itemText = ComposableLambdaFactory.remember(1100653967, new KindLambda(kind, 0), composer);
            // The non-short-circuit \| makes both checks run, so each one uses up its comparison
            // slot on every pass. The handler is rebuilt when onSelect or the kind's ordinal
            // differs from the previous composition.
            boolean invalid = composer.changed(onSelect) | composer.changedInt(kind.ordinal());
            Object onClick = composer.rememberedValue();
            if (invalid || onClick == ComposerEmptyKey.EMPTY) {
               onClick = new FuelKindSelector(0, onSelect, expanded, kind);
               composer.updateRememberedValue(onClick);
            }

            MenuItems.item(itemText, (ActionCallback) onClick, null, false, null, null, composer, 6);
         }
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Item text uses the same labelFor lookup as the dropdown field, so the menu and the field show
    * identical wording for a kind.
    */
   private static final Unit renderFuelLabelBody(FuelKind kind, Composer $composer, int $changed) {
      boolean shouldRun = ($changed & 3) != 2;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         TextComposable.text(labelFor(kind, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The selection is reported first and the menu is closed afterwards. onSelect's return value is
    * discarded.
    */
   private static final Unit selectFuelKindBody(Function1 onSelect, FuelKind kind, MutableValue expanded) {
      onSelect.invoke(kind);
      setFuelKindMenuOpen(expanded, false);
      return Unit.INSTANCE;
   }

   private static final Unit fuelKindDropdownBody(FuelKind kind, Function1 onSelect, int changed, Composer $composer, int ignoredChanged) {
      FuelKindDropdown(kind, onSelect, $composer, UpdateHelper.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Public entry point for the card. Bits 1, 2 and 4 of $default mark the modifier, the footer
    * action and the pick action as defaulted. Their defaults (the bare modifier, null, null) are
    * applied only inside the branch that runs the body. A non-null onFooterAction adds an outlined
    * button at the bottom; onPickVehicle enables the picker.
    */
   public static final void VehicleEnergyCard(ModifierChain modifier, ActionCallback onFooterAction, ActionCallback onPickVehicle, Composer $composer, int $changed, int $default) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(1269273329);
      int modifierDefault = $default & 1;
      int dirty;
      ModifierChain actualModifier;
      // A defaulted parameter gets both comparison bits (6) and is not compared. Otherwise the
      // modifier is compared by equality. With 6, dirty & 147 picks up 2, the same as an unchanged
      // modifier.
      if (modifierDefault != 0) {
         dirty = $changed | 6;
         actualModifier = modifier;
      } else if (($changed & 6) == 0) {
         actualModifier = modifier;
         dirty = (composer.changed(modifier) ? 4 : 2) | $changed;
      } else {
         actualModifier = modifier;
         dirty = $changed;
      }

      int footerDefault = $default & 2;
      ActionCallback footerAction;
      if (footerDefault != 0) {
         // The same rule applies to onFooterAction at 48 and onPickVehicle at 384. A defaulted
         // callback adds 16 or 128 to dirty & 147, just like an unchanged one.
         dirty |= 48;
         footerAction = onFooterAction;
      } else if (($changed & 48) == 0) {
         footerAction = onFooterAction;
         dirty |= composer.changedInstance(onFooterAction) ? 32 : 16;
      } else {
         footerAction = onFooterAction;
      }

      int pickDefault = $default & 4;
      ActionCallback pickAction;
      if (pickDefault != 0) {
         dirty |= 384;
         pickAction = onPickVehicle;
      } else if (($changed & 384) == 0) {
         pickAction = onPickVehicle;
         dirty |= composer.changedInstance(onPickVehicle) ? 256 : 128;
      } else {
         pickAction = onPickVehicle;
      }

      // With all three parameters unchanged or defaulted, dirty & 147 equals 146 and the body is
      // skipped.
      if (composer.shouldExecute(dirty & 1, (dirty & 147) != 146)) {
         // The update block below receives these substituted values together with the original
         // $default.
         if (modifierDefault != 0) {
            actualModifier = ModifierCompanion.INSTANCE;
         }

         if (footerDefault != 0) {
            footerAction = null;
         }

         if (pickDefault != 0) {
            pickAction = null;
         }

         VehicleEnergyStore store = VehicleEnergyStore.INSTANCE;
         // Four flows are collected as state. Reading their values in the content ties the
         // composition to them, so an emission from the store or the settings recomposes the card.
         State cfgFlow = ComposeStateFactory.collectAsState(store.getConfigFlow(), composer, 0);
         State stateFlow = ComposeStateFactory.collectAsState(store.getStateFlow(), composer, 0);
         State selectedLabel = ComposeStateFactory.collectAsState(store.getSelectedVehicleLabelFlow(), composer, 0);
         State vehicleType = ComposeStateFactory.collectAsState(AppSettings.INSTANCE.getVehicleTypeFlow(), composer, 0);
         // Picking needs a callback and a vehicle type other than BICYCLE or PEDESTRIAN. Example:
         // BICYCLE with a callback gives false, so neither the picker button nor the summary's
         // change-vehicle button appears.
         boolean canPickVehicle = pickAction != null && vehicleTypeOf(vehicleType) != AppSettings.VehicleType.BICYCLE && vehicleTypeOf(vehicleType) != AppSettings.VehicleType.PEDESTRIAN;
         // Manual-entry flag, remembered and initially false. It lives only in this card's
         // composition and is not written to the store.
         Object remembered = composer.rememberedValue();
         if (remembered == ComposerEmptyKey.EMPTY) {
            remembered = ComposeStateFactory.mutableStateOf(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
         }

         MutableValue manualEntryOpen = (MutableValue) remembered;
         // The summary replaces the form only when a vehicle label is selected and manual entry is
         // still closed. Tapping edit sets the flag and the form then stays, because nothing in
         // this file sets the flag back to false.
         boolean showSummary = selectedVehicleLabelOf(selectedLabel) != null && !isManualEntryOpen(manualEntryOpen);
         // The content lambda is remembered under a fixed key. It receives the two computed
         // booleans, both callbacks and the state holders themselves rather than their values, so
         // it reads current values when it runs.
         Alignment.card(SizeModifiers.fillMaxWidth(actualModifier, 1.0F), CornerShapes.rounded(12.0F), PaddingHelper.cardColors(TokensKt.getCardDark(composer, 0), composer, 0), null, ComposableLambdaFactory.remember(2116262883, new VehicleEnergyContentLambda(canPickVehicle, showSummary, pickAction, footerAction, cfgFlow, selectedLabel, manualEntryOpen, stateFlow), composer), composer, 196608, 24);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         // The update block keeps the original $changed and $default, so a restart applies the
         // same defaults again.
         scope.updateBlock = new ComposeUpdater(actualModifier, footerAction, pickAction, $changed, $default, 2);
      }

   }

   /**
    * Reads and casts the config State. A call from inside a composable body is what registers the
    * read.
    */
   private static final VehicleEnergyConfig vehicleEnergyConfigOf(State config) {
      return (VehicleEnergyConfig) config.getValue();
   }

   private static final VehicleEnergyState vehicleEnergyStateOf(State state) {
      return (VehicleEnergyState) state.getValue();
   }

   private static final String selectedVehicleLabelOf(State selectedLabel) {
      return (String) selectedLabel.getValue();
   }

   /**
    * Casts the settings value to the app's vehicle type enum for the picker check.
    */
   private static final AppSettings.VehicleType vehicleTypeOf(State vehicleType) {
      return (AppSettings.VehicleType) vehicleType.getValue();
   }

   /**
    * Unboxes the manual-entry flag, which is only written with boolean values in this file.
    */
   private static final boolean isManualEntryOpen(MutableValue manualEntryOpen) {
      return (Boolean) manualEntryOpen.getValue();
   }

   private static final void setManualEntryOpen(MutableValue manualEntryOpen, boolean value) {
      manualEntryOpen.setValue(value);
   }

   /**
    * Body of the card: a padded column holding the header row and subtitle, then either the picker
    * block or the summary, the form whenever the summary is hidden, the live state line, and the
    * footer button. The two booleans arrive precomputed; the State holders are read here.
    */
   private static final Unit vehicleEnergyContentBody(boolean canPickVehicle, boolean showSummary, ActionCallback onPickVehicle, ActionCallback onFooterAction, State config, State selectedLabel, MutableValue manualEntryOpen, State state, ComposeScope scope, Composer $composer, int $changed) {
      scope.getClass();
      boolean shouldRun = ($changed & 17) != 16;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         ModifierCompanion base = ModifierCompanion.INSTANCE;
         ModifierChain padded = PaddingHelper.padding(base, 16.0F);
         ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Alignment.columnArrangement, AlignmentConstants.columnStart, composer, 0);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposerNode columnLocals = composer.currentLocals();
         ModifierChain columnMaterialized = LayoutMeasureHelper.materialize(composer, padded);
         ComposeNodeCompanion.INSTANCE.getClass();
         ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
         ComposerSetters.set(composer, setMeasurePolicy, columnPolicy);
         ComposerSetter setLocals = ComposeNodeFields.setLocals;
         ComposerSetters.set(composer, setLocals, columnLocals);
         Integer keyHash = columnKeyHash;
         ComposerSetter setKeyHash = ComposeNodeFields.setKeyHash;
         ComposerSetters.set(composer, setKeyHash, keyHash);
         ComposeKey keyHashInit = ComposeNodeFields.keyHashInit;
         ComposerSetters.init(composer, keyHashInit);
         ComposerSetter setModifier = ComposeNodeFields.setModifier;
         ComposerSetters.set(composer, setModifier, columnMaterialized);
         VerticalAlignment centerVertically = AlignmentConstants.rowCenter;
         // The header row centres the icon and title vertically.
         RowPolicy rowPolicy = RowLayout.measurePolicy(Alignment.iconRowArrangement, centerVertically, composer, 48);
         int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposerNode rowLocals = composer.currentLocals();
         ModifierChain rowMaterialized = LayoutMeasureHelper.materialize(composer, base);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetters.set(composer, setMeasurePolicy, rowPolicy);
         ComposerSetters.set(composer, setLocals, rowLocals);
         ComposerUtils.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, keyHashInit);
         ComposerSetters.set(composer, setModifier, rowMaterialized);
         // The header icon follows the configured kind: a plug when the kind has a pluggable
         // battery, otherwise a fuel pump.
         Icon.show(vehicleEnergyConfigOf(config).getKind().hasPluggableBattery() ? ElectricIcons.plug() : FuelIcons.pump(), null, null, TokensKt.getAccent(), composer, 3120, 4);
         Spacer.place(composer, SizeModifiers.width(base, 8.0F));
         AppSettings settings = AppSettings.INSTANCE;
         // Each text takes a label from AppSettings by key and falls back to built-in French text
         // when the label is blank. The same pattern repeats for every label below.
         String titleLabel = settings.labelOrBlank("vehicle_energy_title");
         String title = StringsKt.isBlank(titleLabel) ? "Mon véhicule — Énergie" : titleLabel;
         long titleSize = TextUnitHelper.sp(16);
         FontWeight titleWeight = FontWeight.bold;
         TextComposable.text(title, null, TokensKt.getTextPrimary(composer, 0), titleSize, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
         ComposerUtils.endNodeAndSpace(composer, true, base, 4.0F, composer);
         String subtitleLabel = settings.labelOrBlank("vehicle_energy_subtitle");
         String subtitle = StringsKt.isBlank(subtitleLabel)
               ? "Indique ton type d'énergie + capacité + conso pour activer le suivi vocal (« j'ai fait le plein », « autonomie ? »)."
               : subtitleLabel;
         long subtitleSize = TextUnitHelper.sp(12);
         TextComposable.text(subtitle, null, TokensKt.getTextMuted(composer, 0), subtitleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
         Spacer.place(composer, SizeModifiers.height(base, 16.0F));
         EmptyMarker empty = ComposerEmptyKey.EMPTY;
         // The picker block shows only when picking is possible and the summary is hidden, that
         // is, when no vehicle is selected yet or manual entry has been opened.
         if (canPickVehicle && !showSummary) {
            composer.startReplaceGroup(-887316772);
            // The click wrapper is rebuilt whenever onPickVehicle changes, so a new callback from
            // the parent replaces the old one inside it.
            boolean pickChanged = composer.changed(onPickVehicle);
            Object onClick = composer.rememberedValue();
            if (pickChanged || onClick == empty) {
               onClick = new ClickHandler(onPickVehicle, 17);
               composer.updateRememberedValue(onClick);
            }

            ActionCallback pickClick = (ActionCallback) onClick;
            ModifierChain buttonModifier = SizeModifiers.fillMaxWidth(base, 1.0F);
            ButtonDefaultsHolder buttonDefaults = ThemeDefaults.INSTANCE;
            ButtonComposable.button(pickClick, buttonModifier, false, null, ThemeDefaults.buttonColors(TokensKt.getAccent(), 0L, composer, 14), null, null, null, ComposableSingletons$VehicleEnergyCardKt.INSTANCE.getLambda$1793771300$app(), composer, 805306416, 492);
            String manualLabel = LabelHelpers.spacerThenLabel(base, 12.0F, composer, settings, "vehicle_picker_or_manual");
            // Below the button, a short hint is drawn to point the user to the form fields that
            // follow.
            String manualIntro = StringsKt.isBlank(manualLabel) ? "ou renseigne les champs manuellement ↓" : manualLabel;
            long manualIntroSize = TextUnitHelper.sp(11);
            TextComposable.text(manualIntro, null, TokensKt.getTextMuted(composer, 0), manualIntroSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            Spacer.place(composer, SizeModifiers.height(base, 12.0F));
            composer.end(false);
         } else {
            composer.startReplaceGroup(-886012695);
            composer.end(false);
         }

         String consKwhText = null;
         // Summary branch. The label is read again here, and null maps to "" as a guard.
         if (showSummary) {
            composer.startReplaceGroup(-885890896);
            String vehicleLabel = selectedVehicleLabelOf(selectedLabel);
            if (vehicleLabel == null) {
               vehicleLabel = "";
            }

            VehicleEnergyConfig currentConfig = vehicleEnergyConfigOf(config);
            // The edit handler captures only the manual-entry flag and is built once.
            Object onEdit = composer.rememberedValue();
            if (onEdit == empty) {
               onEdit = new StateSetter(manualEntryOpen, 22);
               composer.updateRememberedValue(onEdit);
            }

            ActionCallback editClick = (ActionCallback) onEdit;
            ActionCallback changeVehicleClick;
            // A change-vehicle handler exists only when picking is possible. Passing null makes
            // the summary leave out its change button.
            if (canPickVehicle) {
               composer.startReplaceGroup(-885348768);
               boolean pickChanged = composer.changed(onPickVehicle);
               Object onChange = composer.rememberedValue();
               if (pickChanged || onChange == empty) {
                  onChange = new ClickHandler(onPickVehicle, 18);
                  composer.updateRememberedValue(onChange);
               }

               changeVehicleClick = (ActionCallback) onChange;
               composer.end(false);
            } else {
               composer.startReplaceGroup(-885272540);
               composer.end(false);
               changeVehicleClick = null;
            }

            // 384 sets both comparison bits of onEdit's group. In the summary's mask 1171 that
            // leaves 128, the "same" bit, which matches a handler remembered once.
            VehicleSummaryRow(vehicleLabel, currentConfig, editClick, changeVehicleClick, composer, 384);
            Spacer.place(composer, SizeModifiers.height(base, 8.0F));
            composer.end(false);
         } else {
            composer.startReplaceGroup(-885190327);
            composer.end(false);
         }

         // Form branch, shown whenever the summary is hidden.
         if (!showSummary) {
            composer.startReplaceGroup(-884761752);
            FuelKind kind = vehicleEnergyConfigOf(config).getKind();
            // The kind handler is remembered once with no key.
            Object onKindChange = composer.rememberedValue();
            if (onKindChange == empty) {
               onKindChange = new StateLambda(6);
               composer.updateRememberedValue(onKindChange);
            }

            // 48 sets both comparison bits of onSelect, so 48 & 19 = 16 and the dropdown treats
            // the callback as unchanged.
            FuelKindDropdown(kind, (Function1) onKindChange, composer, 48);
            FuelKind currentKind = vehicleEnergyConfigOf(config).getKind();
            String helper;
            // A helper text exists only for HYBRID, PHEV and BEV. Every other kind gets null and
            // no helper line.
            switch (currentKind) {
               case HYBRID:
                  helper = settings.labelOrBlank("fuel_hybrid_helper");
                  if (StringsKt.isBlank(helper)) {
                     helper = "🔄 L'hybride auto-rechargeant se recharge tout seul en roulant. Tu n'as pas besoin de déclarer la recharge — seulement les pleins essence.";
                  }
                  break;
               case PHEV:
                  helper = settings.labelOrBlank("fuel_phev_helper");
                  if (StringsKt.isBlank(helper)) {
                     helper = "🔌 L'hybride rechargeable a une vraie prise. Tu déclares les deux sources : les pleins essence ET les recharges batterie.";
                  }
                  break;
               case BEV:
                  helper = settings.labelOrBlank("fuel_bev_helper");
                  if (StringsKt.isBlank(helper)) {
                     helper = "⚡ 100 % électrique. Tu déclares les recharges (« j'ai rechargé à 80 % » ou « j'ai mis 25 kWh »).";
                  }
                  break;
               default:
                  helper = null;
                  break;
            }

            if (helper != null) {
               ComposerUtils.startGroupAndSpace(composer, -883101144, base, 8.0F, composer);
               // 11 sp text with a 14 sp line height, for helper texts that wrap over several
               // lines.
               TextComposable.text(helper, null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(11), null, null, null, 0L, null, null, TextUnitHelper.sp(14), 0, false, 0, 0, null, composer, 24576, 48, 260074);
               composer.end(false);
            } else {
               composer.startReplaceGroup(-882854167);
               composer.end(false);
            }

            // The tank-capacity and litres-per-100 km fields appear only when the kind has a fuel
            // tank. The battery fields below depend on hasPluggableBattery, so a kind that reports
            // both shows all four fields.
            if (vehicleEnergyConfigOf(config).getKind().hasFuelTank()) {
               ComposerUtils.startGroupAndSpace(composer, -882711753, base, 12.0F, composer);
               String tankLabel = settings.labelOrBlank("vehicle_tank_capacity_l");
               if (StringsKt.isBlank(tankLabel)) {
                  tankLabel = "Capacité réservoir (litres)";
               }

               Float tankCapacityL = vehicleEnergyConfigOf(config).getTankCapacityL();
               String tankText;
               // String.valueOf on a float gives forms such as "50.0". EnergyField keeps a typed
               // "50" on screen as long as it parses to the same number. A null capacity shows as
               // an empty field.
               if (tankCapacityL != null) {
                  tankText = String.valueOf(tankCapacityL.floatValue());
               } else {
                  tankText = null;
               }

               if (tankText == null) {
                  tankText = "";
               }

               Object onTankChange = composer.rememberedValue();
               if (onTankChange == empty) {
                  onTankChange = new StateLambda(7);
                  composer.updateRememberedValue(onTankChange);
               }

               // 384 marks the callback group as unchanged: 384 & 147 = 128, the "same" bit, which
               // holds because the handler is remembered once.
               EnergyField(tankLabel, tankText, (Function1) onTankChange, composer, 384);
               String consLabel = LabelHelpers.gapThenLabel(base, 8.0F, composer, settings, "vehicle_cons_l_100");
               if (StringsKt.isBlank(consLabel)) {
                  consLabel = "Conso moyenne (L/100km)";
               }

               Float consLitersPer100 = vehicleEnergyConfigOf(config).getConsLitersPer100();
               String consText;
               if (consLitersPer100 != null) {
                  consText = String.valueOf(consLitersPer100.floatValue());
               } else {
                  consText = null;
               }

               if (consText == null) {
                  consText = "";
               }

               Object onConsChange = composer.rememberedValue();
               if (onConsChange == empty) {
                  onConsChange = new StateLambda(8);
                  composer.updateRememberedValue(onConsChange);
               }

               EnergyField(consLabel, consText, (Function1) onConsChange, composer, 384);
               composer.end(false);
            } else {
               composer.startReplaceGroup(-881833399);
               composer.end(false);
            }

            if (vehicleEnergyConfigOf(config).getKind().hasPluggableBattery()) {
               ComposerUtils.startGroupAndSpace(composer, -881683142, base, 12.0F, composer);
               String batteryLabel = settings.labelOrBlank("vehicle_battery_kwh");
               if (StringsKt.isBlank(batteryLabel)) {
                  batteryLabel = "Capacité batterie (kWh)";
               }

               Float batteryCapacityKwh = vehicleEnergyConfigOf(config).getBatteryCapacityKwh();
               String batteryText;
               if (batteryCapacityKwh != null) {
                  batteryText = String.valueOf(batteryCapacityKwh.floatValue());
               } else {
                  batteryText = null;
               }

               if (batteryText == null) {
                  batteryText = "";
               }

               Object onBatteryChange = composer.rememberedValue();
               if (onBatteryChange == empty) {
                  onBatteryChange = new StateLambda(9);
                  composer.updateRememberedValue(onBatteryChange);
               }

               EnergyField(batteryLabel, batteryText, (Function1) onBatteryChange, composer, 384);
               String consKwhLabel = LabelHelpers.gapThenLabel(base, 8.0F, composer, settings, "vehicle_cons_kwh_100");
               if (StringsKt.isBlank(consKwhLabel)) {
                  consKwhLabel = "Conso élec (kWh/100km)";
               }

               Float consKwhPer100 = vehicleEnergyConfigOf(config).getConsKwhPer100();
               // consKwhText is declared outside the form branch and assigned only here. It stays
               // null when no consumption is set, and the field then gets "".
               if (consKwhPer100 != null) {
                  consKwhText = String.valueOf(consKwhPer100.floatValue());
               }

               String consKwhValue = consKwhText == null ? "" : consKwhText;
               Object onConsKwhChange = composer.rememberedValue();
               if (onConsKwhChange == empty) {
                  onConsKwhChange = new StateLambda(10);
                  composer.updateRememberedValue(onConsKwhChange);
               }

               EnergyField(consKwhLabel, consKwhValue, (Function1) onConsKwhChange, composer, 384);
               composer.end(false);
            } else {
               composer.startReplaceGroup(-880807671);
               composer.end(false);
            }

            composer.end(false);
         } else {
            composer.startReplaceGroup(-880793783);
            composer.end(false);
         }

         // The state line appears when at least one of litres or charge percentage is known. Each
         // value is read from the state again when passed in.
         if (vehicleEnergyStateOf(state).getCurrentLitersEst() == null && vehicleEnergyStateOf(state).getCurrentSocPercent() == null) {
            composer.startReplaceGroup(-880261079);
            composer.end(false);
         } else {
            ComposerUtils.startGroupAndSpace(composer, -880510939, base, 16.0F, composer);
            // Flags of 0 leave every comparison to EnergyStateLine itself.
            EnergyStateLine(vehicleEnergyConfigOf(config), vehicleEnergyStateOf(state).getCurrentLitersEst(), vehicleEnergyStateOf(state).getCurrentSocPercent(), composer, 0);
            composer.end(false);
         }

         // The footer button appears only when the caller supplied an action, which is passed
         // straight to the button without a wrapper.
         if (onFooterAction != null) {
            ComposerUtils.startGroupAndSpace(composer, -879865426, base, 12.0F, composer);
            ButtonComposable.outlinedButton(onFooterAction, SizeModifiers.fillMaxWidth(base, 1.0F), false, null, null, null, ComposableSingletons$VehicleEnergyCardKt.INSTANCE.getLambda$1229557419$app(), composer, 805306416, 508);
            composer.end(false);
         } else {
            composer.startReplaceGroup(-879039927);
            composer.end(false);
         }

         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Writes whatever parseOrNull returns into the store, so every keystroke updates the stored
    * tank capacity and a null result clears it. getClass is only a null check on the text. The
    * three setters that follow work the same way for their own settings.
    */
   private static final Unit updateTankCapacityLBody(String text) {
      text.getClass();
      VehicleEnergyStore.INSTANCE.setTankCapacityL(StringToFloat.parseOrNull(text));
      return Unit.INSTANCE;
   }

   private static final Unit updateConsLitersPer100Body(String text) {
      text.getClass();
      VehicleEnergyStore.INSTANCE.setConsLitersPer100(StringToFloat.parseOrNull(text));
      return Unit.INSTANCE;
   }

   private static final Unit updateBatteryCapacityKwhBody(String text) {
      text.getClass();
      VehicleEnergyStore.INSTANCE.setBatteryCapacityKwh(StringToFloat.parseOrNull(text));
      return Unit.INSTANCE;
   }

   private static final Unit updateConsKwhPer100Body(String text) {
      text.getClass();
      VehicleEnergyStore.INSTANCE.setConsKwhPer100(StringToFloat.parseOrNull(text));
      return Unit.INSTANCE;
   }

   /**
    * Runs a no-argument callback and returns Unit so it fits a Kotlin function type.
    */
   private static final Unit invokeActionBody(ActionCallback action) {
      action.invoke();
      return Unit.INSTANCE;
   }

   /**
    * Opens manual entry. In this file the flag is only ever written with true.
    */
   private static final Unit expandSectionBody(MutableValue manualEntryOpen) {
      setManualEntryOpen(manualEntryOpen, true);
      return Unit.INSTANCE;
   }

   private static final Unit invokeCallbackBody(ActionCallback callback) {
      callback.invoke();
      return Unit.INSTANCE;
   }

   /**
    * Writes the chosen kind to the store. The form reads kind from the config on its next
    * composition, so the set of fields shown follows the new kind.
    */
   private static final Unit updateFuelKindBody(FuelKind kind) {
      kind.getClass();
      VehicleEnergyStore.INSTANCE.setKind(kind);
      return Unit.INSTANCE;
   }

   /**
    * Restart entry for the card. The original $default is passed again, so defaulted parameters
    * are substituted the same way on a rerun, and bit 0 forces the body to run.
    */
   private static final Unit vehicleEnergyCardBody(ModifierChain modifier, ActionCallback onFooterAction, ActionCallback onPickVehicle, int changed, int defaults, Composer $composer, int ignoredChanged) {
      VehicleEnergyCard(modifier, onFooterAction, onPickVehicle, $composer, UpdateHelper.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Inner card summarising a selected vehicle: its label with an edit button, the configured
    * energy figures, vehicle dimensions from settings, and an optional change-vehicle button. Four
    * parameter groups are checked: label and config by equality, the two callbacks by instance.
    */
   private static final void VehicleSummaryRow(String label, VehicleEnergyConfig config, ActionCallback onEdit, ActionCallback onChangeVehicle, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl) $composer;
      composer.startRestartGroup(502045801);
      int dirty;
      if (($changed & 6) == 0) {
         dirty = (composer.changed(label) ? 4 : 2) | $changed;
      } else {
         dirty = $changed;
      }

      if (($changed & 48) == 0) {
         dirty |= composer.changed(config) ? 32 : 16;
      }

      if (($changed & 384) == 0) {
         dirty |= composer.changedInstance(onEdit) ? 256 : 128;
      }

      if (($changed & 3072) == 0) {
         dirty |= composer.changedInstance(onChangeVehicle) ? 2048 : 1024;
      }

      // 1171 keeps bit 0 and the "same" bit of all four groups (2, 16, 128, 1024). A masked value
      // of 1170 means all four are unchanged and the card is skipped.
      if (composer.shouldExecute(dirty & 1, (dirty & 1171) != 1170)) {
         // The background colour is consumed from the theme's colour composition local, so this
         // card follows theme changes. The content lambda captures both callbacks, the label and
         // config.
         Alignment.card(SizeModifiers.fillMaxWidth(ModifierCompanion.INSTANCE, 1.0F), CornerShapes.rounded(10.0F), PaddingHelper.cardColors(((ThemeColors) composer.consume(LocalColors.current)).surfaceColor, composer, 0), null, ComposableLambdaFactory.remember(-410579749, new VehicleEnergyContentLambda(onChangeVehicle, label, onEdit, config, 7), composer), composer, 196614, 24);
      } else {
         composer.skipToGroupEnd();
      }

      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.updateBlock = new SummaryRowUpdater(label, config, onEdit, onChangeVehicle, $changed, 9);
      }

   }

   /**
    * Summary body: a padded column with a header row, a line of energy figures, a line of vehicle
    * dimensions, and an optional button.
    */
   private static final Unit vehicleSummaryColumnBody(ActionCallback onChangeVehicle, String label, ActionCallback onEdit, VehicleEnergyConfig config, ComposeScope scope, Composer $composer, int $changed) {
      scope.getClass();
      boolean shouldRun = ($changed & 17) != 16;
      int skipFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(skipFlag, shouldRun)) {
         ModifierCompanion base = ModifierCompanion.INSTANCE;
         ModifierChain padded = PaddingHelper.padding(base, 12.0F);
         ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Alignment.columnArrangement, AlignmentConstants.columnStart, composer, 0);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposerNode columnLocals = composer.currentLocals();
         ModifierChain columnMaterialized = LayoutMeasureHelper.materialize(composer, padded);
         ComposeNodeCompanion.INSTANCE.getClass();
         ComposeNodeConstructor constructor = ComposeNodeFields.constructor;
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetter setMeasurePolicy = ComposeNodeFields.setMeasurePolicy;
         ComposerSetters.set(composer, setMeasurePolicy, columnPolicy);
         ComposerSetter setLocals = ComposeNodeFields.setLocals;
         ComposerSetters.set(composer, setLocals, columnLocals);
         Integer keyHash = columnKeyHash;
         ComposerSetter setKeyHash = ComposeNodeFields.setKeyHash;
         ComposerSetters.set(composer, setKeyHash, keyHash);
         ComposeKey keyHashInit = ComposeNodeFields.keyHashInit;
         ComposerSetters.init(composer, keyHashInit);
         ComposerSetter setModifier = ComposeNodeFields.setModifier;
         ComposerSetters.set(composer, setModifier, columnMaterialized);
         VerticalAlignment centerVertically = AlignmentConstants.rowCenter;
         RowPolicy rowPolicy = RowLayout.measurePolicy(Alignment.iconRowArrangement, centerVertically, composer, 48);
         int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
         ComposerNode rowLocals = composer.currentLocals();
         ModifierChain rowMaterialized = LayoutMeasureHelper.materialize(composer, base);
         composer.startNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         ComposerSetters.set(composer, setMeasurePolicy, rowPolicy);
         ComposerSetters.set(composer, setLocals, rowLocals);
         ComposerUtils.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, keyHashInit);
         ComposerSetters.set(composer, setModifier, rowMaterialized);
         Icon.show(Alignment.vehicleIcon(), null, null, TokensKt.getAccent(), composer, 3120, 4);
         Spacer.place(composer, SizeModifiers.width(base, 8.0F));
         long summaryColor = TokensKt.getTextPrimary(composer, 0);
         long summarySize = TextUnitHelper.sp(14);
         FontWeight summaryWeight = FontWeight.bold;
         // WeightModifier(1, fill) gives the label the leftover row width, which pushes the edit
         // icon button to the end of the row.
         TextComposable.text(label, new WeightModifier(1.0F, true), summaryColor, summarySize, null, summaryWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262056);
         ComposableSingletons$VehicleEnergyCardKt singletons = ComposableSingletons$VehicleEnergyCardKt.INSTANCE;
         IconButtons.iconButton(onEdit, null, false, null, null, singletons.getLambda$_593147053$app(), composer, 1572864, 62);
         composer.end(true);
         // The energy line always starts with the kind's short text and then adds each configured
         // figure in a fixed order: tank, battery, litres per 100 km, kWh per 100 km.
         StringList parts = ListBuilders.newList();
         parts.add(fuelEmojiFor(config.getKind()));
         Number tankCapacityL = config.getTankCapacityL();
         if (tankCapacityL != null) {
            // Integer casts truncate, so a 45.7 L tank shows as "🛢 45 L". Battery capacity is
            // truncated the same way.
            parts.add("🛢 " + (int) tankCapacityL.floatValue() + " L");
         }

         Number batteryCapacityKwh = config.getBatteryCapacityKwh();
         if (batteryCapacityKwh != null) {
            parts.add("🔋 " + (int) batteryCapacityKwh.floatValue() + " kWh");
         }

         Number consLitersPer100 = config.getConsLitersPer100();
         if (consLitersPer100 != null) {
            // Consumption keeps one decimal in the default locale, so 6.48 shows as "6.5 L/100".
            parts.add(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(consLitersPer100.floatValue())}, 1)).concat(" L/100"));
         }

         Number consKwhPer100 = config.getConsKwhPer100();
         if (consKwhPer100 != null) {
            parts.add(String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(consKwhPer100.floatValue())}, 1)).concat(" kWh/100"));
         }

         // When the built list is empty, no text is drawn and only an empty group is opened.
         StringList stats = ListBuilders.build(parts);
         if (!stats.isEmpty()) {
            ComposerUtils.startGroupAndSpace(composer, 793012449, base, 6.0F, composer);
            // Parts are joined with " · ", so a diesel with a 60 L tank and 5.8 L/100 reads "⛽
            // Diesel · 🛢 60 L · 5.8 L/100", with the locale's decimal separator.
            TextComposable.text(ListUtils.joinToString(stats, " · ", null, null, null, 62), null, TokensKt.getTextPrimary(composer, 0), TextUnitHelper.sp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.end(false);
         } else {
            composer.startReplaceGroup(793243089);
            composer.end(false);
         }

         // The second line shows vehicle dimensions read from AppSettings rather than from config.
         // Each part appears only when its setting is present.
         StringList settingsParts = ListBuilders.newList();
         AppSettings settings = AppSettings.INSTANCE;
         Number customVehicleHeightM = settings.getCustomVehicleHeightM();
         if (customVehicleHeightM != null) {
            // Height keeps two decimals, so 3.5 shows as "↕ 3.50 m". Weight below is truncated to
            // whole kilograms.
            settingsParts.add("↕ " + String.format("%.2f", Arrays.copyOf(new Object[]{Float.valueOf(customVehicleHeightM.floatValue())}, 1)) + " m");
         }

         Number customVehicleWeightKg = settings.getCustomVehicleWeightKg();
         if (customVehicleWeightKg != null) {
            settingsParts.add("⚖ " + (int) customVehicleWeightKg.floatValue() + " kg");
         }

         Number customVehicleTollClass = settings.getCustomVehicleTollClass();
         if (customVehicleTollClass != null) {
            // The toll class is printed as an integer after its label. For example, class 2 with a
            // blank label gives "🏷 Classe 2".
            int tollClass = customVehicleTollClass.intValue();
            String tollLabel = settings.labelOrBlank("vehicle_toll_class_short");
            settingsParts.add("🏷 " + String.valueOf(StringsKt.isBlank(tollLabel) ? "Classe" : tollLabel) + " " + tollClass);
         }

         StringList settingsStrip = ListBuilders.build(settingsParts);
         if (!settingsStrip.isEmpty()) {
            ComposerUtils.startGroupAndSpace(composer, 794128325, base, 4.0F, composer);
            TextComposable.text(ListUtils.joinToString(settingsStrip, " · ", null, null, null, 62), null, TokensKt.getTextMuted(composer, 0), TextUnitHelper.sp(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            composer.end(false);
         } else {
            composer.startReplaceGroup(794355121);
            composer.end(false);
         }

         // The change-vehicle button appears only when the caller passed a handler, and the card
         // passes one only when picking is possible.
         if (onChangeVehicle != null) {
            ComposerUtils.startGroupAndSpace(composer, 794412595, base, 8.0F, composer);
            ButtonComposable.outlinedButton(onChangeVehicle, SizeModifiers.fillMaxWidth(base, 1.0F), false, null, null, null, singletons.getLambda$_2085975903$app(), composer, 805306416, 508);
            composer.end(false);
         } else {
            composer.startReplaceGroup(794933457);
            composer.end(false);
         }

         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Restart entry for VehicleSummaryRow. Bit 0 in the flags forces its body to run.
    */
   private static final Unit vehicleSummaryRowBody(String label, VehicleEnergyConfig config, ActionCallback onEdit, ActionCallback onChangeVehicle, int changed, Composer $composer, int ignoredChanged) {
      VehicleSummaryRow(label, config, onEdit, onChangeVehicle, $composer, UpdateHelper.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Long label for a fuel kind, taken from AppSettings by key, with a French fallback when blank.
    * A kind outside the seven listed cases reaches the no-match helper and then returns null.
    */
   private static final String labelFor(FuelKind kind, Composer $composer, int $changed) {
      String label;
      switch (kind) {
         case HYBRID:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_hybrid");
            if (StringsKt.isBlank(label)) {
               label = "🚗 Hybride auto-rechargeant";
            }
            break;
         case PHEV:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_phev");
            if (StringsKt.isBlank(label)) {
               label = "🔌 Hybride rechargeable (PHEV)";
            }
            break;
         case BEV:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_bev");
            if (StringsKt.isBlank(label)) {
               label = "🔋 100 % électrique";
            }
            break;
         case GASOLINE:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_gasoline");
            if (StringsKt.isBlank(label)) {
               label = "⛽ Essence (SP95/SP98/E10)";
            }
            break;
         case DIESEL:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_diesel");
            if (StringsKt.isBlank(label)) {
               label = "⛽ Diesel / Gazole";
            }
            break;
         case LPG:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_lpg");
            if (StringsKt.isBlank(label)) {
               label = "⛽ GPL";
            }
            break;
         case CNG:
            label = AppSettings.INSTANCE.labelOrBlank("fuel_cng");
            if (StringsKt.isBlank(label)) {
               label = "⛽ GNV / CNG";
            }
            break;
         default:
            ExhaustiveHelper.noWhenBranchMatched();
            return null;
      }
      return label;
   }

   /**
    * Short fixed text for the summary line. Unlike labelFor, it never consults AppSettings.
    */
   private static final String fuelEmojiFor(FuelKind kind) {
      switch (kind) {
         case HYBRID:
            return "🚗 Hybride";
         case PHEV:
            return "🔌 PHEV";
         case BEV:
            return "🔋 100% élec";
         case GASOLINE:
            return "⛽ Essence";
         case DIESEL:
            return "⛽ Diesel";
         case LPG:
            return "⛽ GPL";
         case CNG:
            return "⛽ GNV";
         default:
            ExhaustiveHelper.noWhenBranchMatched();
            return null;
      }
   }

   /**
    * Each public method below forwards its arguments unchanged to the private body of the same
    * role and returns that body's Unit.
    */
   public static Unit invokeEnergyField(String label, String value, Function1 onValueChange, int changed, Composer $composer, int ignoredChanged) {
      return invokeEnergyFieldBody(label, value, onValueChange, changed, $composer, ignoredChanged);
   }

   public static Unit invokeAction(ActionCallback action) {
      return invokeActionBody(action);
   }

   public static Unit renderFuelDropdownContent(MutableValue expanded, Composer $composer, int $changed) {
      return fuelKindDropdownIcon(expanded, $composer, $changed);
   }

   public static Unit renderFuelLabel(FuelKind kind, Composer $composer, int $changed) {
      return renderFuelLabelBody(kind, $composer, $changed);
   }

   public static Unit expandSection(MutableValue manualEntryOpen) {
      return expandSectionBody(manualEntryOpen);
   }

   public static Unit updateConsLitersPer100(String text) {
      return updateConsLitersPer100Body(text);
   }

   /**
    * The requested value is forwarded but the toggle ignores it and flips the flag.
    */
   public static Unit toggleDropdown(MutableValue expanded, boolean requested) {
      return toggleFuelKindMenu(expanded, requested);
   }

   public static Unit energyStateLine(VehicleEnergyConfig config, Float litersLeft, Float socPercent, int changed, Composer $composer, int ignoredChanged) {
      return energyStateLineBody(config, litersLeft, socPercent, changed, $composer, ignoredChanged);
   }

   public static Unit updateBatteryCapacityKwh(String text) {
      return updateBatteryCapacityKwhBody(text);
   }

   /**
    * Forwards the card's restart arguments, including the saved defaults mask, to the private
    * restart body.
    */
   public static Unit vehicleEnergyCard(ModifierChain modifier, ActionCallback onFooterAction, ActionCallback onPickVehicle, int changed, int defaults, Composer $composer, int ignoredChanged) {
      return vehicleEnergyCardBody(modifier, onFooterAction, onPickVehicle, changed, defaults, $composer, ignoredChanged);
   }

   public static Unit energyFieldLabel(String label, Composer $composer, int $changed) {
      return energyFieldLabelContent(label, $composer, $changed);
   }

   public static Unit fuelKindMenuItems(Function1 onSelect, MutableValue expanded, ComposeScope scope, Composer $composer, int $changed) {
      return fuelKindMenuItemsBody(onSelect, expanded, scope, $composer, $changed);
   }

   public static Unit updateFuelKind(FuelKind kind) {
      return updateFuelKindBody(kind);
   }

   public static Unit fuelKindDropdownBox(FuelKind kind, MutableValue expanded, Function1 onSelect, ExposedDropdownScope scope, Composer $composer, int $changed) {
      return fuelKindDropdownBoxBody(kind, expanded, onSelect, scope, $composer, $changed);
   }

   public static Unit vehicleSummaryColumn(ActionCallback onChangeVehicle, String label, ActionCallback onEdit, VehicleEnergyConfig config, ComposeScope scope, Composer $composer, int $changed) {
      return vehicleSummaryColumnBody(onChangeVehicle, label, onEdit, config, scope, $composer, $changed);
   }

   public static Unit fuelKindDropdown(FuelKind kind, Function1 onSelect, int changed, Composer $composer, int ignoredChanged) {
      return fuelKindDropdownBody(kind, onSelect, changed, $composer, ignoredChanged);
   }

   public static Unit collapseDropdown(MutableValue expanded) {
      return collapseDropdownBody(expanded);
   }

   public static Unit updateConsKwhPer100(String text) {
      return updateConsKwhPer100Body(text);
   }

   public static Unit vehicleSummaryRow(String label, VehicleEnergyConfig config, ActionCallback onEdit, ActionCallback onChangeVehicle, int changed, Composer $composer, int ignoredChanged) {
      return vehicleSummaryRowBody(label, config, onEdit, onChangeVehicle, changed, $composer, ignoredChanged);
   }

   public static Unit vehicleEnergyContent(boolean canPickVehicle, boolean showSummary, ActionCallback onPickVehicle, ActionCallback onFooterAction, State config, State selectedLabel, MutableValue manualEntryOpen, State state, ComposeScope scope, Composer $composer, int $changed) {
      return vehicleEnergyContentBody(canPickVehicle, showSummary, onPickVehicle, onFooterAction, config, selectedLabel, manualEntryOpen, state, scope, $composer, $changed);
   }

   /**
    * Forwards a menu selection: the callback runs first, then the menu closes.
    */
   public static Unit selectFuelKind(Function1 onSelect, FuelKind kind, MutableValue expanded) {
      return selectFuelKindBody(onSelect, kind, expanded);
   }

   public static Unit updateTankCapacityL(String text) {
      return updateTankCapacityLBody(text);
   }

   public static Unit ignoreString(String text) {
      return ignoreStringBody(text);
   }

   public static Unit invokeCallback(ActionCallback callback) {
      return invokeCallbackBody(callback);
   }
}
