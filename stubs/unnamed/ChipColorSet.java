package unnamed;

import androidx.compose.material3.ChipColors;

/** Stand-in for material3 ChipColors; its colours as packed Longs, in the constructor's order. */
public final class ChipColorSet extends Bridged {
    public final long containerColor;
    public final long labelColor;
    public final long leadingIconColor;
    public final long trailingIconColor;
    public final long disabledContainerColor;
    public final long disabledLabelColor;
    public final long disabledLeadingIconColor;
    public final long disabledTrailingIconColor;

    public ChipColorSet(long containerColor, long labelColor, long leadingIconColor, long trailingIconColor,
            long disabledContainerColor, long disabledLabelColor, long disabledLeadingIconColor, long disabledTrailingIconColor) {
        this(Bridge.chipColors(new long[] {containerColor, labelColor, leadingIconColor, trailingIconColor,
                disabledContainerColor, disabledLabelColor, disabledLeadingIconColor, disabledTrailingIconColor}));
    }

    ChipColorSet(ChipColors real) {
        super(real);
        long[] c = Bridge.chipColorValues(real);
        containerColor = c[0];
        labelColor = c[1];
        leadingIconColor = c[2];
        trailingIconColor = c[3];
        disabledContainerColor = c[4];
        disabledLabelColor = c[5];
        disabledLeadingIconColor = c[6];
        disabledTrailingIconColor = c[7];
    }
}
