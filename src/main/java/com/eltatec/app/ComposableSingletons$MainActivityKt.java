/*
 * Supplies the button labels, dialog titles and dialog messages for several dialogs as composable
 * text lambdas. A static initializer wraps each content routine in a ComposableLambda and stores
 * it in a static field, and callers obtain it through the matching getter on INSTANCE. When a
 * lambda runs, a public static entry point forwards to a private content method. That method asks
 * the composer whether to execute, looks up a text under a fixed key in AppSettings.INSTANCE and
 * emits it with TextComposable.text, or else skips to the group end. Beta-invite and
 * legacy-migration texts fall back to built-in French strings when the setting is blank; all other
 * texts are shown exactly as the settings return them.
 */
package com.eltatec.app;

import com.eltatec.app.data.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

import unnamed.ComposerImpl;
import unnamed.ComposableLambda;
import unnamed.Composer;
import unnamed.LambdaBody2;
import unnamed.LambdaBody3;
import unnamed.RowScope;
import unnamed.TextComposable;

/**
 * Carries no per-instance state: the single INSTANCE only gives callers a receiver for the
 * getters, and every lambda lives in a static field.
 */
public final class ComposableSingletons$MainActivityKt {
   /**
    * Initialized before the static block because static initializers run in textual order, so
    * INSTANCE already exists while the lambda fields are still null.
    */
   public static final ComposableSingletons$MainActivityKt INSTANCE = new ComposableSingletons$MainActivityKt();
   /**
    * Function3 fields hold three-argument lambdas (row scope, composer, changed flags) used as
    * button content. Function2 fields hold two-argument lambdas (composer, changed flags) used as
    * titles and messages. Every field stays null until the static block at the end of the class
    * has run.
    */
   private static Function3 betaInviteSignupLambda;
   private static Function3 betaInviteLaterLambda;
   private static Function2 betaInviteTitleLambda;
   private static Function2 betaInviteBodyLambda;
   private static Function3 legacyMigrationUninstallLambda;
   private static Function3 legacyMigrationLaterLambda;
   private static Function2 legacyMigrationTitleLambda;
   private static Function2 legacyMigrationBodyLambda;
   private static Function3 powerDisconnectedQuitLambda;
   private static Function3 powerDisconnectedContinueLambda;
   private static Function2 powerDisconnectedTitleLambda;
   private static Function2 powerDisconnectedMessageLambda;
   private static Function3 permissionLocationGrantLambda;
   private static Function3 permissionLocationDenyLambda;
   private static Function2 permissionLocationTitleLambda;
   private static Function2 permissionLocationMessageLambda;
   private static Function3 permissionBackgroundGrantLambda;
   private static Function3 permissionBackgroundDenyLambda;
   private static Function2 permissionBackgroundTitleLambda;
   private static Function2 permissionBackgroundMessageLambda;
   private static Function3 resumeTripResumeLambda;
   private static Function3 resumeTripNewLambda;
   private static Function3 resumeTripNoneLambda;
   private static Function2 resumeTripTitleLambda;

   /**
    * Getters only read the static fields and do no lookup or caching of their own, so after class
    * initialization each call returns the same object.
    */
   public final Function3 getBetaInviteSignupLambda() {
      return betaInviteSignupLambda;
   }

   public final Function3 getBetaInviteLaterLambda() {
      return betaInviteLaterLambda;
   }

   public final Function2 getBetaInviteTitleLambda() {
      return betaInviteTitleLambda;
   }

   public final Function2 getBetaInviteBodyLambda() {
      return betaInviteBodyLambda;
   }

   public final Function3 getLegacyMigrationUninstallLambda() {
      return legacyMigrationUninstallLambda;
   }

   public final Function3 getLegacyMigrationLaterLambda() {
      return legacyMigrationLaterLambda;
   }

   public final Function2 getLegacyMigrationTitleLambda() {
      return legacyMigrationTitleLambda;
   }

   public final Function2 getLegacyMigrationBodyLambda() {
      return legacyMigrationBodyLambda;
   }

   /**
    * Same plain read as the other getters; the power-disconnected group differs only in its
    * content methods, which have no built-in fallback text.
    */
   public final Function3 getPowerDisconnectedQuitLambda() {
      return powerDisconnectedQuitLambda;
   }

   public final Function3 getPowerDisconnectedContinueLambda() {
      return powerDisconnectedContinueLambda;
   }

   public final Function2 getPowerDisconnectedTitleLambda() {
      return powerDisconnectedTitleLambda;
   }

   public final Function2 getPowerDisconnectedMessageLambda() {
      return powerDisconnectedMessageLambda;
   }

   public final Function3 getPermissionLocationGrantLambda() {
      return permissionLocationGrantLambda;
   }

   public final Function3 getPermissionLocationDenyLambda() {
      return permissionLocationDenyLambda;
   }

   public final Function2 getPermissionLocationTitleLambda() {
      return permissionLocationTitleLambda;
   }

   public final Function2 getPermissionLocationMessageLambda() {
      return permissionLocationMessageLambda;
   }

   public final Function3 getPermissionBackgroundGrantLambda() {
      return permissionBackgroundGrantLambda;
   }

   public final Function3 getPermissionBackgroundDenyLambda() {
      return permissionBackgroundDenyLambda;
   }

   public final Function2 getPermissionBackgroundTitleLambda() {
      return permissionBackgroundTitleLambda;
   }

   public final Function2 getPermissionBackgroundMessageLambda() {
      return permissionBackgroundMessageLambda;
   }

   /**
    * The resume-trip group is the only one with three button lambdas (resume, new, none) next to a
    * single title lambda and no message lambda.
    */
   public final Function3 getResumeTripResumeLambda() {
      return resumeTripResumeLambda;
   }

   public final Function3 getResumeTripNewLambda() {
      return resumeTripNewLambda;
   }

   public final Function3 getResumeTripNoneLambda() {
      return resumeTripNoneLambda;
   }

   public final Function2 getResumeTripTitleLambda() {
      return resumeTripTitleLambda;
   }

   // Entry points invoked by the LambdaBody2 / LambdaBody3 instances created below.
   public static Unit betaInviteSignup(RowScope rowScope, Composer composer, int changed) {
      // Each public entry point passes its arguments unchanged to the private method with the same
      // name plus a Content suffix, so any change in behaviour belongs in that method.
      return betaInviteSignupContent(rowScope, composer, changed);
   }

   public static Unit betaInviteLater(RowScope rowScope, Composer composer, int changed) {
      return betaInviteLaterContent(rowScope, composer, changed);
   }

   /**
    * Two-argument entry points take no row scope. Their content methods test the changed flags
    * with mask 3 instead of mask 17.
    */
   public static Unit betaInviteTitle(Composer composer, int changed) {
      return betaInviteTitleContent(composer, changed);
   }

   public static Unit betaInviteBody(Composer composer, int changed) {
      return betaInviteBodyContent(composer, changed);
   }

   public static Unit legacyMigrationUninstall(RowScope rowScope, Composer composer, int changed) {
      return legacyMigrationUninstallContent(rowScope, composer, changed);
   }

   public static Unit legacyMigrationLater(RowScope rowScope, Composer composer, int changed) {
      return legacyMigrationLaterContent(rowScope, composer, changed);
   }

   public static Unit legacyMigrationTitle(Composer composer, int changed) {
      return legacyMigrationTitleContent(composer, changed);
   }

   public static Unit legacyMigrationBody(Composer composer, int changed) {
      return legacyMigrationBodyContent(composer, changed);
   }

   /**
    * From here on, the content methods called by the entry points read the settings with label
    * instead of labelOrBlank.
    */
   public static Unit powerDisconnectedQuit(RowScope rowScope, Composer composer, int changed) {
      return powerDisconnectedQuitContent(rowScope, composer, changed);
   }

   public static Unit powerDisconnectedContinue(RowScope rowScope, Composer composer, int changed) {
      return powerDisconnectedContinueContent(rowScope, composer, changed);
   }

   public static Unit powerDisconnectedTitle(Composer composer, int changed) {
      return powerDisconnectedTitleContent(composer, changed);
   }

   public static Unit powerDisconnectedMessage(Composer composer, int changed) {
      return powerDisconnectedMessageContent(composer, changed);
   }

   public static Unit permissionLocationGrant(RowScope rowScope, Composer composer, int changed) {
      return permissionLocationGrantContent(rowScope, composer, changed);
   }

   public static Unit permissionLocationDeny(RowScope rowScope, Composer composer, int changed) {
      return permissionLocationDenyContent(rowScope, composer, changed);
   }

   public static Unit permissionLocationTitle(Composer composer, int changed) {
      return permissionLocationTitleContent(composer, changed);
   }

   public static Unit permissionLocationMessage(Composer composer, int changed) {
      return permissionLocationMessageContent(composer, changed);
   }

   public static Unit permissionBackgroundGrant(RowScope rowScope, Composer composer, int changed) {
      return permissionBackgroundGrantContent(rowScope, composer, changed);
   }

   public static Unit permissionBackgroundDeny(RowScope rowScope, Composer composer, int changed) {
      return permissionBackgroundDenyContent(rowScope, composer, changed);
   }

   public static Unit permissionBackgroundTitle(Composer composer, int changed) {
      return permissionBackgroundTitleContent(composer, changed);
   }

   public static Unit permissionBackgroundMessage(Composer composer, int changed) {
      return permissionBackgroundMessageContent(composer, changed);
   }

   /**
    * The resume-trip entry points follow the same one-line forwarding pattern as every group
    * above.
    */
   public static Unit resumeTripResume(RowScope rowScope, Composer composer, int changed) {
      return resumeTripResumeContent(rowScope, composer, changed);
   }

   public static Unit resumeTripNew(RowScope rowScope, Composer composer, int changed) {
      return resumeTripNewContent(rowScope, composer, changed);
   }

   public static Unit resumeTripNone(RowScope rowScope, Composer composer, int changed) {
      return resumeTripNoneContent(rowScope, composer, changed);
   }

   public static Unit resumeTripTitle(Composer composer, int changed) {
      return resumeTripTitleContent(composer, changed);
   }

   /**
    * Button content: the row scope parameter is accepted but never read; only the composer and the
    * changed flags decide what happens.
    */
   private static final Unit betaInviteSignupContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      // The cast requires the composer to be a ComposerImpl; any other Composer implementation
      // would throw ClassCastException here, before anything is emitted.
      ComposerImpl composer = (ComposerImpl) $composer;
      // The second argument is false only when bits 0 and 4 of changed equal exactly 16. For
      // changed = 16, 16 & 17 = 16 gives false; for changed = 17 or 0 it gives true. Bits 1 to 3
      // are not looked at.
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         // labelOrBlank may return an empty or whitespace-only string, which the next check
         // replaces with the built-in text.
         label = AppSettings.INSTANCE.labelOrBlank("beta_invite_signup");
         // isBlank is true for "" and for strings of only whitespace, so a setting of "  " also
         // gets the default instead of showing an empty button.
         if (StringsKt.isBlank(label)) {
            label = "Je m'inscris";
         }
         // Only the first argument varies between content methods; every other argument is the
         // same fixed list of nulls, zeros, false and a final flag word, repeated unchanged in
         // each method.
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         // When shouldExecute returns false, no text is looked up or emitted and the composer is
         // told to skip the rest of this group.
         composer.skipToGroupEnd();
      }

      // Both branches return Unit.INSTANCE, the value the Function2 and Function3 wrappers hand
      // back.
      return Unit.INSTANCE;
   }

   /**
    * Same flow as the sign-up button, with its own key and French fallback.
    */
   private static final Unit betaInviteLaterContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.labelOrBlank("beta_invite_later");
         if (StringsKt.isBlank(label)) {
            label = "Non merci";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * For content without a row scope the test uses mask 3: changed = 2 gives 2 & 3 = 2 and thus
    * false, while changed = 0, 1 or 3 gives true.
    */
   private static final Unit betaInviteTitleContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         // A missing or blank setting leaves the hardcoded question as the title.
         label = AppSettings.INSTANCE.labelOrBlank("beta_invite_title");
         if (StringsKt.isBlank(label)) {
            label = "Devenir b\u00eata-testeur EltaTec ?";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The body text follows the same lookup and fallback rule; its default is a long multi-sentence
    * paragraph, so any replacement setting should be just as complete.
    */
   private static final Unit betaInviteBodyContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         // A setting containing only spaces or line breaks still counts as blank and falls back to
         // the default paragraph.
         label = AppSettings.INSTANCE.labelOrBlank("beta_invite_body");
         if (StringsKt.isBlank(label)) {
            label = "EltaTec arrive sur Google Play et a besoin de b\u00eata-testeurs pour finaliser la sortie. Tu re\u00e7ois les mises \u00e0 jour automatiquement, tu peux rapporter les bugs en 1 clic. Inscription en 30 secondes via ton compte Google (Gmail).";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The legacy-migration button content repeats the beta-invite pattern: mask 17, labelOrBlank,
    * then the hardcoded default.
    */
   private static final Unit legacyMigrationUninstallContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.labelOrBlank("legacy_migration_uninstall");
         if (StringsKt.isBlank(label)) {
            label = "D\u00e9sinstaller";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The second legacy-migration button uses the same fallback rule under its own key.
    */
   private static final Unit legacyMigrationLaterContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.labelOrBlank("legacy_migration_later");
         if (StringsKt.isBlank(label)) {
            label = "Plus tard";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Title content: mask 3 test, labelOrBlank lookup, then the French fallback when the value is
    * blank.
    */
   private static final Unit legacyMigrationTitleContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.labelOrBlank("legacy_migration_title");
         if (StringsKt.isBlank(label)) {
            label = "Ancienne version d\u00e9tect\u00e9e";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The fallback body text is fixed in code, so the figures it quotes do not change unless a
    * non-blank setting replaces it.
    */
   private static final Unit legacyMigrationBodyContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.labelOrBlank("legacy_migration_body");
         if (StringsKt.isBlank(label)) {
            label = "Vous avez encore l'ancienne version de EltaTec (identifiant eltatec.myapp) install\u00e9e \u00e0 c\u00f4t\u00e9 de la nouvelle. Elle ne re\u00e7oit plus de mises \u00e0 jour et occupe ~200 MB. D\u00e9sinstalle-la pour \u00e9viter la confusion entre les deux ic\u00f4nes.";
         }
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Unlike the beta-invite and legacy-migration texts, this method calls label and has no blank
    * check or default, so whatever AppSettings returns is passed straight to the text call.
    */
   private static final Unit powerDisconnectedQuitContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         // Because there is no fallback, an empty value from the settings produces an empty button
         // text.
         label = AppSettings.INSTANCE.label("power_disconnected_quit");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The continue button in the same group follows the same direct-label path.
    */
   private static final Unit powerDisconnectedContinueContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("power_disconnected_continue");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The title uses the two-argument mask 3 test and a direct label lookup with no default.
    */
   private static final Unit powerDisconnectedTitleContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("power_disconnected_title");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The message is taken directly from the settings, just like the title.
    */
   private static final Unit powerDisconnectedMessageContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("power_disconnected_message");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Permission buttons use the three-argument form and read their text directly by key.
    */
   private static final Unit permissionLocationGrantContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("permission_location_grant");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Identical to the grant button apart from the key.
    */
   private static final Unit permissionLocationDenyContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("permission_location_deny");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The permission dialog title reads its key with label and no fallback.
    */
   private static final Unit permissionLocationTitleContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("permission_location_title");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The message text for the location request comes straight from AppSettings under its own key.
    */
   private static final Unit permissionLocationMessageContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("permission_location_message");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The background-permission buttons repeat the location pattern under their own keys.
    */
   private static final Unit permissionBackgroundGrantContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("permission_background_grant");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Same shape as the background grant button, with a different key.
    */
   private static final Unit permissionBackgroundDenyContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("permission_background_deny");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Title content for the background request, using the mask 3 test.
    */
   private static final Unit permissionBackgroundTitleContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("permission_background_title");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * Message content for the background request; no default is applied if the lookup returns an
    * empty string.
    */
   private static final Unit permissionBackgroundMessageContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("permission_background_message");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The three resume-trip buttons share the mask 17 test and direct label lookup; each differs
    * only in its key.
    */
   private static final Unit resumeTripResumeContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("resume_trip_resume");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The second resume-trip button, with its own key.
    */
   private static final Unit resumeTripNewContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("resume_trip_new");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The third resume-trip button, with its own key.
    */
   private static final Unit resumeTripNoneContent(RowScope $this$TextButton, Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 17) != 16)) {
         label = AppSettings.INSTANCE.label("resume_trip_none");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * The resume-trip title is the last two-argument content method, using the mask 3 test like the
    * other titles.
    */
   private static final Unit resumeTripTitleContent(Composer $composer, int $changed) {
      String label;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute($changed & 1, ($changed & 3) != 2)) {
         label = AppSettings.INSTANCE.label("resume_trip_title");
         TextComposable.text(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   static {
      // Runs once, during class initialization. Each ComposableLambda receives an integer, a body
      // object built with an index, and false. The integers differ from field to field. Function3
      // fields always get a LambdaBody3 and Function2 fields always get a LambdaBody2, so the
      // body's argument count matches the field type.
      betaInviteSignupLambda = new ComposableLambda(1939917029, new LambdaBody3(17), false);
      betaInviteLaterLambda = new ComposableLambda(-522668057, new LambdaBody3(18), false);
      betaInviteTitleLambda = new ComposableLambda(-702432788, new LambdaBody2(5), false);
      betaInviteBodyLambda = new ComposableLambda(-1933725331, new LambdaBody2(6), false);
      // Legacy-migration lambdas are built here, using the same argument pattern as the
      // beta-invite group.
      legacyMigrationUninstallLambda = new ComposableLambda(1359521998, new LambdaBody3(22), false);
      legacyMigrationLaterLambda = new ComposableLambda(1342234448, new LambdaBody3(23), false);
      legacyMigrationTitleLambda = new ComposableLambda(387019797, new LambdaBody2(8), false);
      legacyMigrationBodyLambda = new ComposableLambda(-1769107626, new LambdaBody2(9), false);
      // Power-disconnected lambdas are built in field order: the two buttons, then the title and
      // the message.
      powerDisconnectedQuitLambda = new ComposableLambda(-1983613459, new LambdaBody3(24), false);
      powerDisconnectedContinueLambda = new ComposableLambda(-2000901009, new LambdaBody3(25), false);
      powerDisconnectedTitleLambda = new ComposableLambda(1338851636, new LambdaBody2(7), false);
      powerDisconnectedMessageLambda = new ComposableLambda(-817275787, new LambdaBody2(10), false);
      // Both location-permission buttons get LambdaBody3 bodies, while the title and the message
      // get LambdaBody2 bodies.
      permissionLocationGrantLambda = new ComposableLambda(-1031781620, new LambdaBody3(26), false);
      permissionLocationDenyLambda = new ComposableLambda(-1049069170, new LambdaBody3(27), false);
      permissionLocationTitleLambda = new ComposableLambda(-2004283821, new LambdaBody2(11), false);
      permissionLocationMessageLambda = new ComposableLambda(134556052, new LambdaBody2(12), false);
      // Background-permission lambdas are built next, with the same split between three-argument
      // and two-argument bodies.
      permissionBackgroundGrantLambda = new ComposableLambda(-79949781, new LambdaBody3(28), false);
      permissionBackgroundDenyLambda = new ComposableLambda(-97237331, new LambdaBody3(29), false);
      permissionBackgroundTitleLambda = new ComposableLambda(-1052451982, new LambdaBody2(13), false);
      permissionBackgroundMessageLambda = new ComposableLambda(1086387891, new LambdaBody2(3), false);
      // Resume-trip lambdas come last; after this line every field is non-null, so every getter
      // returns a lambda from then on.
      resumeTripResumeLambda = new ComposableLambda(-417562016, new LambdaBody3(19), false);
      resumeTripNewLambda = new ComposableLambda(-552871351, new LambdaBody3(20), false);
      resumeTripNoneLambda = new ComposableLambda(1701420840, new LambdaBody3(21), false);
      resumeTripTitleLambda = new ComposableLambda(-1486823889, new LambdaBody2(4), false);
   }
}
