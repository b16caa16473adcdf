/*
 * Dispatches a Kotlin Function3 call to one of the destination flow dialog's fixed contents,
 * chosen by the kind given at construction. Buttons run in a row scope and section headers in a
 * column scope. invoke casts the composer and flags once, then casts the scope inside the chosen
 * branch before calling DestinationFlowDialogComposables.
 */
package unnamed;

import com.eltatec.app.ui.screens.DestinationFlowDialogComposables;

import kotlin.jvm.functions.Function3;

/**
 * Fixed contents of the destination flow dialog that run in a Row's or Column's scope, by kind: 15
 * validate, 16 search, 17 favourites header, 18 cancel, 19 recent header, 20 OK, 21 delete, 22
 * "Annuler", 23 grant access.
 */
public final class ScopedContentLambdaBody implements Function3 {
    public final int kind;

    public ScopedContentLambdaBody(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object scope, final Object composer, final Object changed) {
        // These casts run for every kind, so a bad composer or a null flags value fails before the
        // switch.
        UiComposer c = (UiComposer) composer;
        int flags = (Integer) changed;
        switch (kind) {
            case 15:
                return DestinationFlowDialogComposables.invokeValidateButton((RowBlockScope) scope, c, flags);
            case 16:
                return DestinationFlowDialogComposables.invokeSearchButton((RowBlockScope) scope, c, flags);
            // The headers (17 and 19) need a ColumnBlockScope. Passing a row scope to these kinds
            // throws ClassCastException.
            case 17:
                return DestinationFlowDialogComposables.invokeFavoritesHeader((ColumnBlockScope) scope, c, flags);
            case 18:
                return DestinationFlowDialogComposables.invokeCancelButton((RowBlockScope) scope, c, flags);
            case 19:
                return DestinationFlowDialogComposables.invokeRecentHeader((ColumnBlockScope) scope, c, flags);
            case 20:
                return DestinationFlowDialogComposables.invokeOkButton((RowBlockScope) scope, c, flags);
            case 21:
                return DestinationFlowDialogComposables.invokeDeleteButton((RowBlockScope) scope, c, flags);
            case 22:
                return DestinationFlowDialogComposables.invokeCancelAnnuler((RowBlockScope) scope, c, flags);
            // Covers kind 23 and every unlisted kind. Such kinds render the grant-access button
            // and need a RowBlockScope.
            default:
                return DestinationFlowDialogComposables.invokeGrantAccess((RowBlockScope) scope, c, flags);
        }
    }
}
