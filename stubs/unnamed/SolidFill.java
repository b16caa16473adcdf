package unnamed;

/** Stand-in for Compose's SolidColor brush under another name. */
public final class SolidFill extends Bridged {
    public SolidFill(long color) {
        super(Bridge.solidColor(color));
    }
}
