package unnamed;

/** Stand-in for Compose's Modifier under another name; every ModifierChain is one. */
public interface UiModifier {
}
