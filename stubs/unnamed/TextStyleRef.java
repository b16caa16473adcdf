package unnamed;

/** Stand-in for Compose's Alignment.Horizontal under another name. */
public class TextStyleRef extends Bridged {
    TextStyleRef(Object real) {
        super(real);
    }
}
