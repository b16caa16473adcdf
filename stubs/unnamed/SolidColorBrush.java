package unnamed;

/** Stand-in for Compose's SolidColor brush. */
public final class SolidColorBrush extends Bridged {
    public SolidColorBrush(long color) {
        super(Bridge.solidColor(color));
    }
}
