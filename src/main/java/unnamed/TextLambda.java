package unnamed;

import com.eltatec.app.ui.components.ComposableSingletons$TranslationSuggestModalKt;
import com.eltatec.app.ui.components.ComposableSingletons$UpdateAvailableDialogKt;
import com.eltatec.app.ui.components.ComposableSingletons$VehicleEnergyCardKt;
import com.eltatec.app.ui.components.VehicleEnergyCardKt;

import kotlin.jvm.functions.Function2;

/**
 * Fixed texts: kind 0 the translation modal's comment field label, kind 20 the update dialog's title,
 * the vehicle energy card's 21 edit icon and 22 fuel kind label; 9 the label of one of its number fields.
 */
public final class TextLambda implements Function2 {
    public final int kind;

    public TextLambda(final int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        final Composer c = (Composer) composer;
        final int i = (Integer) changed;
        switch (kind) {
            case 0:
                return ComposableSingletons$TranslationSuggestModalKt.commentField(c, i);
            case 9:
                return VehicleEnergyCardKt.energyFieldLabel(label, c, i);
            case 20:
                return ComposableSingletons$UpdateAvailableDialogKt.updateTitleText(c, i);
            case 21:
                return ComposableSingletons$VehicleEnergyCardKt.editSummaryIcon(c, i);
            default:
                return ComposableSingletons$VehicleEnergyCardKt.fuelKindLabel(c, i);
        }
    }

    private String label;

    public TextLambda(final String label, final int kind) {
        this.kind = kind;
        this.label = label;
    }
}
