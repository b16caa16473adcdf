package unnamed;

import androidx.compose.foundation.layout.RowScopeInstance;

/** Stand-in for Compose's LayoutWeightElement (raw R8 name): a Row child's weight(weight, fill). */
public final class cq1 extends r32 {
    public cq1(float weight, boolean fill) {
        super(RowScopeInstance.INSTANCE.weight(androidx.compose.ui.Modifier.Companion, weight, fill));
    }
}
