package unnamed;

/** Stand-in for Compose's Offset, boxed: x and y packed as two Floats. */
public final class PackedOffset {
    public final long packedValue;

    public PackedOffset(long packedValue) {
        this.packedValue = packedValue;
    }
}
