/*
 * Dispatches a Kotlin Function2 call to one of MainActivity's fixed dialog titles or texts, chosen
 * by the kind given at construction. invoke casts the composer and the changed flags once, then
 * forwards them to the matching ComposableSingletons$MainActivityKt method and returns its result.
 * Titles and bodies of the same dialog are separate kinds, so a dialog uses two instances.
 */
package unnamed;

import com.eltatec.app.ComposableSingletons$MainActivityKt;

import kotlin.jvm.functions.Function2;

/**
 * MainActivity's dialog titles and texts, by kind: 3 permissionBackgroundMessage, 4 resumeTripTitle, 5
 * betaInviteTitle, 6 betaInviteBody, 7 powerDisconnectedTitle, 8 legacyMigrationTitle, 9
 * legacyMigrationBody, 10 powerDisconnectedMessage, 11 permissionLocationTitle, 12
 * permissionLocationMessage, 13 permissionBackgroundTitle.
 */
public final class LambdaBody2 implements Function2 {
    /**
     * Set once per instance, and it selects the one text that the instance renders every time it
     * is invoked.
     */
    public final int kind;

    public LambdaBody2(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        // The cases run from 3 to 12, and anything else goes to default. Kind 13 is the intended
        // default, but 0, 2 or 14 would also end there.
        switch (kind) {
            case 3:
                return ComposableSingletons$MainActivityKt.permissionBackgroundMessage(c, i);
            case 4:
                return ComposableSingletons$MainActivityKt.resumeTripTitle(c, i);
            case 5:
                return ComposableSingletons$MainActivityKt.betaInviteTitle(c, i);
            case 6:
                return ComposableSingletons$MainActivityKt.betaInviteBody(c, i);
            case 7:
                return ComposableSingletons$MainActivityKt.powerDisconnectedTitle(c, i);
            case 8:
                return ComposableSingletons$MainActivityKt.legacyMigrationTitle(c, i);
            case 9:
                return ComposableSingletons$MainActivityKt.legacyMigrationBody(c, i);
            case 10:
                return ComposableSingletons$MainActivityKt.powerDisconnectedMessage(c, i);
            case 11:
                return ComposableSingletons$MainActivityKt.permissionLocationTitle(c, i);
            case 12:
                return ComposableSingletons$MainActivityKt.permissionLocationMessage(c, i);
            // Reached by kind 13 and by every unlisted kind, so an unexpected kind shows the
            // background-permission title instead of throwing.
            default:
                return ComposableSingletons$MainActivityKt.permissionBackgroundTitle(c, i);
        }
    }
}
