/*
 * Replays a FuelDealModal call by storing the deal suggestion, the navigate and dismiss callbacks
 * and the changed mask. invoke passes them, with a ComposerRef and flags, to
 * FuelDealModalKt.recompose.
 */
package unnamed;

import com.eltatec.app.data.ai.FuelDealAdvisor;
import com.eltatec.app.ui.community.FuelDealModalKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** FuelDealModal's restart block (kind 7): composes it again with the same arguments. */
public final class FuelDealRecompose implements Function2 {
    public final FuelDealAdvisor.FuelDealSuggestion deal;
    public final Function0 onNavigate;
    public final Function0 onDismiss;
    public final int changed;
    public final int kind;

    public FuelDealRecompose(final FuelDealAdvisor.FuelDealSuggestion deal, final Function0 onNavigate, final Function0 onDismiss, final int changed,
            final int kind) {
        this.deal = deal;
        this.onNavigate = onNavigate;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Object invoke(final Object composer, final Object updateFlags) {
        // The composer is cast to ComposerRef, not the Composer type the gauge restarts use.
        return FuelDealModalKt.recompose(deal, onNavigate, onDismiss, changed, (ComposerRef) composer, (Integer) updateFlags);
    }
}
