package unnamed;

/**
 * Stand-in for material3 DropdownMenuItem(text, onClick, modifier, ...). The boolean R8 left in the call is not
 * the item's enabled flag (every fuel kind of the card's menu is picked through it), so items stay enabled.
 */
public final class MenuItems {
    private MenuItems() {
    }

    @SuppressWarnings("unchecked")
    public static void item(Object text, ActionCallback onClick, Object modifier, boolean unused, Object leadingIcon,
            Object trailingIcon, ComposerImpl composer, int changed) {
        EnergyCardBridge.menuItem((kotlin.jvm.functions.Function2) Bridged.unwrap(text), Bridged.action(onClick),
                ModifierChain.realModifier(modifier), composer.real, 0);
        composer.sync();
    }
}
