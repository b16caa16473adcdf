package unnamed;

/** Stand-in for Compose's SolidColor brush (raw R8 name). */
public final class g93 extends Bridged {
    public g93(long color) {
        super(Bridge.solidColor(color));
    }
}
