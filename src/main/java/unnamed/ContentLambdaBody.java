/*
 * Renders one fixed piece of the destination flow dialog, chosen by kind. It forwards the composer
 * and flags to the matching DestinationFlowDialogComposables function. The object holds no state
 * besides kind, so a single instance per kind can serve every call.
 */
package unnamed;

import com.eltatec.app.ui.screens.DestinationFlowDialogComposables;

import kotlin.jvm.functions.Function2;

/**
 * Fixed contents of the destination flow dialog (DestinationFlowDialogComposables), by kind: 14 back
 * arrow, 15 plus, 16 close, 17 minus, 18 address label, 19 clear icon, 20 voice, 21 map, 22 rename
 * title, 23 custom name label, 24 rename action, 25 delete icon, 26 delete title.
 */
public final class ContentLambdaBody implements Function2 {
    public final int kind;

    public ContentLambdaBody(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        UiComposer c = (UiComposer) composer;
        // The flags are unboxed from Integer here, so a null second argument throws
        // NullPointerException before any case runs.
        int flags = (Integer) changed;
        // Kinds 14 to 25 each have their own case; any other value, 26 or outside that range,
        // renders the delete title.
        switch (kind) {
            case 14:
                return DestinationFlowDialogComposables.invokeBackIcon(c, flags);
            case 15:
                return DestinationFlowDialogComposables.invokePlusIcon(c, flags);
            case 16:
                return DestinationFlowDialogComposables.invokeCloseIcon(c, flags);
            case 17:
                return DestinationFlowDialogComposables.invokeMinusIcon(c, flags);
            case 18:
                return DestinationFlowDialogComposables.invokeAddressLabel(c, flags);
            case 19:
                // Kind 19 maps to invokePlaceholderIcon, the function the class comment lists as
                // the clear icon.
                return DestinationFlowDialogComposables.invokePlaceholderIcon(c, flags);
            case 20:
                return DestinationFlowDialogComposables.invokeVoiceButton(c, flags);
            case 21:
                return DestinationFlowDialogComposables.invokeMapButton(c, flags);
            case 22:
                return DestinationFlowDialogComposables.invokeRenameFavoriteTitle(c, flags);
            case 23:
                return DestinationFlowDialogComposables.invokeCustomNameLabel(c, flags);
            case 24:
                return DestinationFlowDialogComposables.invokeRenameAction(c, flags);
            case 25:
                return DestinationFlowDialogComposables.invokeDeleteIcon(c, flags);
            default:
                return DestinationFlowDialogComposables.invokeDeleteTitle(c, flags);
        }
    }
}
