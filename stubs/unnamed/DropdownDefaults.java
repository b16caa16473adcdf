/*
 * Forwards to EnergyCardBridge; the modifier is ignored.
 */
package unnamed;

/** Stand-in for material3's ExposedDropdownMenuDefaults: the trailing arrow icon. */
public final class DropdownDefaults {
    public static final DropdownDefaults INSTANCE = new DropdownDefaults();

    private DropdownDefaults() {
    }

    public void trailingIcon(boolean expanded, Object modifier, ComposerImpl composer, int changed) {
        EnergyCardBridge.trailingIcon(expanded, composer.real, 0);
        composer.sync();
    }
}
