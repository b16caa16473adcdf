package unnamed;

import androidx.compose.ui.text.font.FontWeight;

/** Stand-in for Compose's FontWeight companion (raw R8 name): j Medium (as FontWeights.j). */
public final class d21 extends Bridged {
    public static final d21 j = new d21(FontWeight.Companion.getMedium());

    d21(Object real) {
        super(real);
    }
}
