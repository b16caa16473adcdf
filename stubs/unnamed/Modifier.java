package unnamed;

/** Stand-in for Compose's Modifier as a type (ModifierChain, the chain the stand-ins build, extends it). */
public class Modifier extends Bridged {
    Modifier(Object real) {
        super(real);
    }
}
