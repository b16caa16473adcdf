/*
 * Dispatches a Kotlin Function3 call to one of MainActivity's fixed dialog button labels, chosen
 * by the kind given at construction. The caller supplies a RowScope along with the composer and
 * flags. invoke casts the composer and flags up front but casts the scope inside each branch. It
 * then calls the matching ComposableSingletons$MainActivityKt method and returns its result. Each
 * dialog's confirm and dismiss labels have adjacent kinds.
 */
package unnamed;

import com.eltatec.app.ComposableSingletons$MainActivityKt;

import kotlin.jvm.functions.Function3;

/**
 * MainActivity's dialog button labels (RowScope), by kind: 17 betaInviteSignup, 18 betaInviteLater, 19
 * resumeTripResume, 20 resumeTripNew, 21 resumeTripNone, 22 legacyMigrationUninstall, 23
 * legacyMigrationLater, 24 powerDisconnectedQuit, 25 powerDisconnectedContinue, 26
 * permissionLocationGrant, 27 permissionLocationDeny, 28 permissionBackgroundGrant, 29
 * permissionBackgroundDeny.
 */
public final class LambdaBody3 implements Function3 {
    /**
     * Chosen by the creator and never changed, so each instance renders exactly one button label.
     */
    public final int kind;

    public LambdaBody3(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // A wrong composer type or a null changed value fails here for every kind. A wrong scope
        // type fails only when a branch casts it.
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            // The cases run from 17 to 28 without gaps. Resume-trip alone has three labels, kinds
            // 19 to 21.
            case 17:
                return ComposableSingletons$MainActivityKt.betaInviteSignup((RowScope) scope, c, i);
            case 18:
                return ComposableSingletons$MainActivityKt.betaInviteLater((RowScope) scope, c, i);
            case 19:
                return ComposableSingletons$MainActivityKt.resumeTripResume((RowScope) scope, c, i);
            case 20:
                return ComposableSingletons$MainActivityKt.resumeTripNew((RowScope) scope, c, i);
            case 21:
                return ComposableSingletons$MainActivityKt.resumeTripNone((RowScope) scope, c, i);
            case 22:
                return ComposableSingletons$MainActivityKt.legacyMigrationUninstall((RowScope) scope, c, i);
            case 23:
                return ComposableSingletons$MainActivityKt.legacyMigrationLater((RowScope) scope, c, i);
            case 24:
                return ComposableSingletons$MainActivityKt.powerDisconnectedQuit((RowScope) scope, c, i);
            case 25:
                return ComposableSingletons$MainActivityKt.powerDisconnectedContinue((RowScope) scope, c, i);
            case 26:
                return ComposableSingletons$MainActivityKt.permissionLocationGrant((RowScope) scope, c, i);
            case 27:
                return ComposableSingletons$MainActivityKt.permissionLocationDeny((RowScope) scope, c, i);
            case 28:
                return ComposableSingletons$MainActivityKt.permissionBackgroundGrant((RowScope) scope, c, i);
            // Covers kind 29 and every kind not listed, for instance 16 or 30. All of them render
            // the background-permission deny label.
            default:
                return ComposableSingletons$MainActivityKt.permissionBackgroundDeny((RowScope) scope, c, i);
        }
    }
}
