package unnamed;

import androidx.compose.foundation.layout.Arrangement;

/** Stand-in for Compose's Arrangement (R8-merged holder under the name Alignment): top Top, rowArrangement Start; the send and car icons. */
public final class Alignment {
    public static final Arrangements top = new Arrangements(Arrangement.INSTANCE.getTop());

    private Alignment() {
    }

    /** Icons.Filled.Send. */
    public static IconVector getSendIcon() {
        return new IconVector(androidx.compose.material.icons.filled.SendKt.getSend(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    public static final Arrangements rowArrangement = new Arrangements(Arrangement.INSTANCE.getStart());

    /** Icons.Filled.DirectionsCar. */
    public static VectorIcon vehicleIcon() {
        return new VectorIcon(androidx.compose.material.icons.filled.DirectionsCarKt.getDirectionsCar(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }

    public static final Arrangements columnArrangement = top;
    public static final Arrangements iconRowArrangement = rowArrangement;

    /** material3 Card(modifier, shape, colors, elevation, border, content) with its defaults mask. */
    @SuppressWarnings("unchecked")
    public static void card(ModifierChain modifier, Object shape, Object colors, Object elevation, Object content, ComposerImpl composer,
            int changed, int defaults) {
        EnergyCardBridge.card(ModifierChain.realModifier(modifier), (androidx.compose.ui.graphics.Shape) Bridged.unwrap(shape),
                (androidx.compose.material3.CardColors) Bridged.unwrap(colors), (kotlin.jvm.functions.Function3) Bridged.unwrap(content),
                composer.real, 0);
        composer.sync();
    }
}
