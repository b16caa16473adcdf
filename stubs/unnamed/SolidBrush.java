package unnamed;

/** Stand-in for Compose's SolidColor brush. */
public final class SolidBrush extends Bridged {
    public SolidBrush(long color) {
        super(Bridge.solidColor(color));
    }
}
