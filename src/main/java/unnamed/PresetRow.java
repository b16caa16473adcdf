package unnamed;

import com.eltatec.app.data.ai.FuelDealAdvisor;
import com.eltatec.app.ui.community.FuelDealModalKt;

import kotlin.jvm.functions.Function2;

/** The fuel deal dialog's body (kind 5): the station, the savings, the price and the advisor's reason. */
public final class PresetRow implements Function2 {
    public final int kind;
    public final FuelDealAdvisor.FuelDealSuggestion deal;

    public PresetRow(final int kind, final FuelDealAdvisor.FuelDealSuggestion deal) {
        this.kind = kind;
        this.deal = deal;
    }

    @Override
    public Object invoke(final Object composer, final Object changed) {
        return FuelDealModalKt.dealBody(deal, (ComposerRef) composer, (Integer) changed);
    }
}
