package unnamed;

/** Stand-in for material icons' getter of the plug (Icons.Filled.Power). */
public final class ElectricIcons {
    private ElectricIcons() {
    }

    public static VectorIcon plug() {
        return new VectorIcon(androidx.compose.material.icons.filled.PowerKt.getPower(androidx.compose.material.icons.Icons.Filled.INSTANCE));
    }
}
